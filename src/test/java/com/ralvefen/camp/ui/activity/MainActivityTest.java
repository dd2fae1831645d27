/*
 * Checks that starting the app re-checks the stored session. The first test logs in normally and
 * expects the session to be refreshed and kept with no dialog. The second test overwrites the sign
 * in the stored member record and reloads it into AppConfig. It then expects the record to be
 * cleared, a prompt with a confirm button that opens login, and a "验证失败" toast. ForgotActivity,
 * unlike the home screen, finishes on such a refusal. waitForRefusal is the shared wait for all
 * three signs of refusal.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.ForgotActivity;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.activity.LoginActivityTest;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Job 1: the app's start re-checks the stored session; a refused one is cleared and login is offered. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Waits until both refresh paths (Retrofit and OkGo) have answered a refused session. */
    private static void waitForRefusal() throws Exception {
        // The wait's result is not asserted here; the tests check the dialog, member and toast
        // themselves afterwards.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The default of "" makes a missing member record read as empty, so a cleared
                // record counts as refused.
                return MyPreferenceManager.getString("member", "").isEmpty() && ShadowDialog.getLatestDialog() != null
                        && "验证失败".equals(LoginActivityTest.toast());
            }
        });
    }

    @Test
    public void aValidSessionIsKept() throws Exception {
        Backend.login("13800000002", "123456");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login reply's tip is replaced once a refresh reply has been stored.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MyPreferenceManager.getString("member", "").contains("登录成功");
            }
        });
        // After the refresh reply is stored, AppConfig.parse still yields the account that logged
        // in.
        assertEquals("13800000002", AppConfig.parse().data.account);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aRefusedSessionIsClearedAndLoginOffered() throws Exception {
        Backend.login("13800000002", "123456");
        // Replaces the sign value in the stored JSON with "x"; the \w+ pattern only matches a sign
        // made of letters, digits and underscores, so any other sign would be left as it is.
        String forged = MyPreferenceManager.getString("member", "").replaceAll("\"sign\":\"\\w+\"", "\"sign\":\"x\"");
        MyPreferenceManager.commitString("member", forged);
        // The forged record is loaded into AppConfig before the activity starts, so the start-up
        // check sends it.
        AppConfig.parse();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRefusal();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(home.isFinishing());
        // On refusal the in-memory member is cleared along with the stored record.
        assertNull(AppConfig.getMember());
        prompt.findViewById(R.id.confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        MyPreferenceManager.commitString("member", forged);
        AppConfig.parse();
        // Resetting toasts keeps the first refusal's toast from satisfying the second wait.
        ShadowToast.reset();
        ForgotActivity other = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        waitForRefusal();
        assertEquals("验证失败", LoginActivityTest.toast());
        // Unlike the home screen, which stays open, this screen finishes when the session is
        // refused.
        assertTrue(other.isFinishing());
    }
}
