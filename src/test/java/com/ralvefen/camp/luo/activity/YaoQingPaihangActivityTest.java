/*
 * Checks the invite-ranking screen for the captain account and for a logged-out app. The first
 * test waits for the ranking and reward text. It then follows the QR button to the code screen and
 * the title button to the invitee list, building each screen from the intent the ranking screen
 * recorded. The second test clears the stored member and checks that the code label is empty and
 * the QR button leads to login.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.activity.MyInviteActivity;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 33: the ranking, my invite code and reward, the invite QR code and my invitees. */
@RunWith(RobolectricTestRunner.class)
public class YaoQingPaihangActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void rankingCodeQrAndInvitees() throws Exception {
        Backend.login("13800000001", "123456");
        MyPreferenceManager.commitString("luo_code", "C1"); // the login screen keeps data.code so
        // The code is stored before the screen is built, and the label is then expected to read
        // C1.
        final YaoQingPaihangActivity rank = Robolectric.buildActivity(YaoQingPaihangActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) rank.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row, its name view and the reward text load asynchronously, so all three
                // conditions are checked together in one wait.
                return list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_name) != null
                        && ((TextView) rank.findViewById(R.id.price)).getText().toString().contains("最高可领500元");
            }
        }));
        assertEquals("李工友", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("我的邀请码:C1", ((TextView) rank.findViewById(R.id.yaoqingma_tv)).getText().toString());

        rank.findViewById(R.id.tv_confirm).performClick();
        Intent qr = shadowOf(rank).getNextStartedActivity();
        // The QR screen receives the invite link with the member's code added as the code
        // parameter.
        assertEquals("http://invite.example/h5/a.html?code=C1", qr.getStringExtra("url"));
        ErWeiMaActivity code = Robolectric.buildActivity(ErWeiMaActivity.class, qr).setup().get();
        // A non-null drawable shows that a QR image was produced from the url extra during setup.
        assertNotNull(((ImageView) code.findViewById(R.id.erweima_img)).getDrawable());

        // The title bar's right text opens the member's own invitee list.
        rank.mTitle.title_right_txt.performClick();
        MyInviteActivity mine = Robolectric.buildActivity(MyInviteActivity.class,
                shadowOf(rank).getNextStartedActivity()).setup().get();
        final RecyclerView invitees = (RecyclerView) mine.findViewById(R.id.rv_invite);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invitees.getChildCount() == 1;
            }
        }));
        assertEquals("13800000002", ((TextView) invitees.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());
        // The invitee has not joined a workplace yet, so the row shows the not-entered string.
        assertEquals(mine.getString(R.string.weiruzhi),
                ((TextView) invitees.getChildAt(0).findViewById(R.id.tv_entry_place)).getText().toString());
    }

    @Test
    public void loggedOutSeesNoCodeAndIsSentToLogin() throws Exception {
        // A session refresh still on its way from an earlier test lands first, then the member is cleared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Emptying the stored member and then calling parse resets the cached member, so the
        // screen sees no login.
        MyPreferenceManager.commitString("member", "");
        AppConfig.parse();
        YaoQingPaihangActivity rank = Robolectric.buildActivity(YaoQingPaihangActivity.class).setup().get();
        // With no member the label keeps only its prefix.
        assertEquals("我的邀请码:", ((TextView) rank.findViewById(R.id.yaoqingma_tv)).getText().toString());
        rank.findViewById(R.id.tv_confirm).performClick();
        // Without a login, the QR button opens the login screen instead of the QR screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());
    }
}
