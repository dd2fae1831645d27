/*
 * Tests the personal tab on the home screen: logging out with and without a member, and a session
 * refresh that fails after the screen is gone. meTab switches the tab host to the third tab and
 * runs pending transactions so the fragment tagged "me" has a view. The logout test lets the
 * start's refreshes finish first, then confirms the dialog and checks the member is cleared in
 * preferences, AppConfig and the activity. The last test stops the backend, so it restarts it in a
 * finally block.
 */
package com.ralvefen.camp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.LoginActivityTest;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.ui.activity.MainActivity;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: logging out from the personal tab, and the tab's session refresh. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    private static View meTab(final MainActivity home) throws Exception {
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Without running the pending transactions the "me" fragment would not be attached yet and
        // getView would fail.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentByTag("me").getView();
    }

    @Test
    public void logOutClearsTheMember() throws Exception {
        Backend.login("13800000002", "123456");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(home);
        assertEquals("李工友", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        // The start's session refreshes rewrite the member; they settle before the user logs out.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A stored member beginning with {"data" means a refresh has written its reply.
                return MyPreferenceManager.getString("member", "").startsWith("{\"data\"");
            }
        });
        // Sleeping and then idling the main looper lets late refresh callbacks run now; one
        // running after the logout would write the member back and fail the checks below.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        me.findViewById(R.id.ssv_quit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the logout's result and the toast before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出登录成功", LoginActivityTest.toast());
        assertEquals("未登录", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        // All three places must be cleared: the stored preference, AppConfig's member and the
        // activity's own field.
        assertEquals("", MyPreferenceManager.getString("member", ""));
        assertNull(AppConfig.getMember());
        assertNull(home.member);
    }

    @Test
    public void logOutWithNoMemberOnlyTells() throws Exception {
        // No login happens here, so the tab opens with no member.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(home);
        assertEquals("未登录", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        me.findViewById(R.id.ssv_quit).performClick();
        assertEquals("您当前尚未登录", LoginActivityTest.toast());
        // With no member, the quit row only shows a toast and opens no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefreshThatFailsAfterLeavingOnlyTells() throws Exception {
        // The login happens while the server is up; stopping it afterwards makes the tab's refresh
        // fail.
        Backend.login("13800000002", "123456");
        // The server is out of reach, and the user leaves before the personal tab's refresh fails.
        Backend.stop();
        try {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            meTab(home.get());
            // The activity is destroyed before the refresh fails, so the failure arrives with the
            // screen gone.
            home.pause().stop().destroy();
            // Earlier toasts are cleared so the one checked is from the failed refresh.
            ShadowToast.reset();
            // The sleep gives the failed request time to come back, and idling runs its callback
            // on the main thread.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // The toast carries the connection error, which names the local server address.
            assertTrue(LoginActivityTest.toast().contains("127.0.0.1"));
        } finally {
            // The server is started again even if the test fails, so the class's stop and later
            // tests find it running.
            Backend.start();
        }
    }
}
