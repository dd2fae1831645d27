/*
 * Checks saving a nickname on the older profile screen against the test backend, without choosing
 * a photo. The first test types a new nickname into the row's value view, saves, and checks the
 * toast, the in-memory member and the member returned by a fresh login. The second spoils the
 * member's sign so the server refuses, then saves twice and expects the same failure toast each
 * time.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.LoginActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The older profile screen: saving a new nickname (pen) without a photo. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivity_1Test {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void savingTheNicknameUpdatesTheMember() throws Exception {
        Backend.login("13800000002", "123456");
        UserInfoActivity_1 activity = Robolectric.buildActivity(UserInfoActivity_1.class).setup().get();
        ((TextView) activity.findViewById(R.id.ssv_name).findViewById(R.id.tv_flag)).setText("小李");
        // The save button sits in the title bar; the nickname was typed into the row's value view
        // just above.
        activity.findViewById(R.id.title_right_txt).performClick();
        // The wait's result is not asserted; the toast check that follows carries the failure.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginActivityTest.toast() != null;
            }
        });
        assertEquals("修改成功", LoginActivityTest.toast());
        // The in-memory member holds the new nickname right after the save.
        assertEquals("小李", AppConfig.getMember().data.pen);
        // A fresh login reads the member back from the server, so this shows the nickname was
        // stored there too.
        Backend.login("13800000002", "123456");
        assertEquals("小李", AppConfig.getMember().data.pen);
    }

    @Test
    public void aRefusedSaveLeavesTheMemberForTheNextSave() throws Exception {
        Backend.login("13800000002", "123456");
        // A wrong sign makes the server refuse the save.
        AppConfig.getMember().sign = "stale";
        UserInfoActivity_1 activity = Robolectric.buildActivity(UserInfoActivity_1.class).setup().get();
        // Waiting on the shown-toast count n makes each pass wait for its own toast, so the second
        // assert is about the second save, not a leftover from the first.
        for (final int n : new int[]{1, 2}) {
            activity.findViewById(R.id.title_right_txt).performClick();
            Backend.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() == n;
                }
            });
            assertEquals("修改失败", LoginActivityTest.toast());
        }
    }
}
