/*
 * Drives both tabs of the login screen against the local Backend, typing into each tab's fields
 * and tapping its button as a user would. tab() finds a tab's view by its fragment class. toast()
 * is shared with other activity tests and reads either the app's custom toast view or a plain
 * toast. A successful login is judged by the toast, by the activity finishing and by the stored
 * member. A refusal is judged by the toast, by the activity staying open and by the stored member
 * staying empty.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.fragment.LoginPasswordFragment;
import com.ralvefen.camp.luo.fragment.LoginYanZMFragment;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.CampServer;

/** Jobs 2 and 3: logging in with a password and with an SMS code, from the login screen's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** The latest toast's text: the app's own toast view, or a plain toast. */
    public static String toast() {
        // The app's own toasts carry a view holding a tv_txt label, while plain toasts have none,
        // so their text comes from the shadow instead. The login helper polls this until it
        // returns something other than null.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.tv_txt)).getText().toString();
    }

    /** Types into the tab's fields (phone, secret) and taps its login button; waits for the toast. */
    private static void login(View tab, String phone, String secret) throws Exception {
        // Clearing first makes the wait below end on this click's toast, not on one left over from
        // an earlier step.
        ShadowToast.reset();
        ((EditText) tab.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) tab.findViewById(tab.findViewById(R.id.password_et) != null ? R.id.password_et : R.id.yanzhema_et))
                .setText(secret);
        // The secret goes into password_et when the tab has one, otherwise into yanzhema_et, so
        // this one helper serves both tabs.
        tab.findViewById(R.id.login_bt).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast() != null;
            }
        });
    }

    private static View tab(LoginActivity activity, Class<?> type) {
        // Returns the view of the first attached fragment of the given class, or null when none is
        // attached.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void logInWithPassword() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(tab(activity, LoginPasswordFragment.class), "13800000002", "123456");
        assertEquals("登录成功", toast());
        assertTrue(activity.isFinishing());
        // AppConfig.parse reads the stored member back, which shows the login was saved under the
        // typed account.
        assertEquals("13800000002", AppConfig.parse().data.account);
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        // Clears any member stored by an earlier case, so the final check sees only the one this
        // login writes.
        MyPreferenceManager.commitString("member", "");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = tab(activity, LoginYanZMFragment.class);
        ((EditText) tab.findViewById(R.id.phone_et)).setText("13800000001");
        ShadowToast.reset();
        // Asks for an SMS code. The wait needs both the server's record of the sent code and the
        // app's toast, so the code is read only after the request has finished.
        tab.findViewById(R.id.yanzhenma_bt).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CampServer.lastSms("13800000001") != null && toast() != null;
            }
        });
        login(tab, "13800000001", CampServer.lastSms("13800000001"));
        // The activity finishes only after the login response arrives, so this wait must come
        // before the checks on the toast and the stored member.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("登录成功", toast());
        assertEquals("13800000001", AppConfig.getMember().data.account);
        assertNotNull(MyPreferenceManager.getString("member", null));
    }

    @Test
    public void emptyOrWrongEntriesKeepTheScreenOpen() throws Exception {
        // Starts with no stored member, so the last check can show that none of these attempts
        // saved one.
        MyPreferenceManager.commitString("member", "");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View password = tab(activity, LoginPasswordFragment.class);
        // Each password-tab attempt leaves one thing wrong: a short phone number, an empty
        // password, a wrong password, an unknown account.
        login(password, "12345", "123456");
        assertEquals("手机号码有误", toast());
        login(password, "13800000002", "");
        assertEquals("请输入密码", toast());
        login(password, "13800000002", "654321");
        assertEquals("密码错误", toast());
        login(password, "13899999999", "123456");
        assertEquals("账号不存在", toast());
        View sms = tab(activity, LoginYanZMFragment.class);
        // The SMS tab is checked with an empty phone, then an empty code, then a code that was
        // never sent.
        login(sms, "", "1234");
        assertEquals("请输入手机号码", toast());
        login(sms, "13800000002", "");
        assertEquals("请输入验证码", toast());
        login(sms, "13800000002", "0000x");
        assertEquals("验证码错误", toast());
        assertFalse(activity.isFinishing());
        assertEquals("", MyPreferenceManager.getString("member", ""));
    }
}
