/*
 * Drives the registration screen against the local backend. submit fills the six form fields in
 * FORM order and presses register, and smsCode requests a code and reads it back from the test
 * server. Both clear the toast shadow first and then wait for a new toast, so each assertion reads
 * the reply to the action just taken. One test follows a full registration to the home screen and
 * a fresh login; the other walks the local checks one field at a time, then the server's refusals.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.ui.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.CampServer;

/** Job 4: registering with an SMS code, which logs the new member in and opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Fills the form (fields in screen order) and taps the button; waits for a toast. */
    static void submit(Activity screen, int button, int[] fields, String... values) throws Exception {
        // Clearing old toasts first means the wait below ends only on a toast raised by this
        // click.
        ShadowToast.reset();
        // Values pair with fields by index, and fields.length sets the count. Extra values are
        // ignored, and too few throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(button).performClick();
        // The wait's result is not asserted; the caller's check on the toast text reports a
        // timeout instead.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginActivityTest.toast() != null;
            }
        });
    }

    /** Asks for a code and waits for the sent notice, so it cannot stand for a later reply. */
    static String smsCode(Activity screen, final String phone) throws Exception {
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.phone_et)).setText(phone);
        screen.findViewById(R.id.yanzhenma_bt).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the server must have recorded the code, and the
                // screen's notice toast must have appeared. That way the notice is used up here
                // and not mistaken for the register reply.
                return CampServer.lastSms(phone) != null && LoginActivityTest.toast() != null;
            }
        });
        return CampServer.lastSms(phone);
    }

    /**
     * Order matches the values passed to submit: name, phone, ID number, SMS code, password,
     * repeated password.
     */
    private static final int[] FORM = {R.id.name_et, R.id.phone_et, R.id.card_et, R.id.yanzhema_et,
            R.id.password_et_one, R.id.password_et_two};

    @Test
    public void registerOpensTheHomeScreenLoggedIn() throws Exception {
        // A known value is stored before registering, so the final check compares the server's
        // login code with whatever registration left stored.
        MyPreferenceManager.commitString("luo_code", "C2");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = smsCode(activity, "13900000021");
        submit(activity, R.id.register_bt, FORM, "王新", "13900000021", "11010119900101123x", code, "pw1", "pw1");
        assertEquals("注册成功", LoginActivityTest.toast());
        // getNextStartedActivity returns the intent the screen fired, here the one for the home
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000021", AppConfig.parse().data.account);
        // Logging in again through the service with the new password shows that the account exists
        // on the server with that password.
        JsonObject login = CampFactory.getRequestSingleton().loginL("13900000021", "pw1").toBlocking().first();
        assertEquals("success", login.get("msg").getAsString());
        assertEquals(login.getAsJsonObject("data").get("code").getAsString(), MyPreferenceManager.getString("luo_code", ""));
    }

    @Test
    public void theFormIsCheckedBeforeAndByTheServer() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each submit breaks one field and keeps the earlier ones valid. The order of messages
        // shows the screen checks name, phone, ID number, passwords, then code length before it
        // asks the server.
        submit(activity, R.id.register_bt, FORM, "", "13900000022", "110101199001011234", "1234", "a", "a");
        assertEquals("请输入姓名", LoginActivityTest.toast());
        submit(activity, R.id.register_bt, FORM, "王新", "139", "110101199001011234", "1234", "a", "a");
        assertEquals("手机号码有误!", LoginActivityTest.toast());
        submit(activity, R.id.register_bt, FORM, "王新", "13900000022", "11010119900101", "1234", "a", "a");
        assertEquals("身份证号码有误", LoginActivityTest.toast());
        submit(activity, R.id.register_bt, FORM, "王新", "13900000022", "110101199001011234", "1234", "a", "b");
        assertEquals("密码为空或者两次输入密码不正确!", LoginActivityTest.toast());
        submit(activity, R.id.register_bt, FORM, "王新", "13900000022", "110101199001011234", "12", "a", "a");
        assertEquals("验证码有误,请重新输入!", LoginActivityTest.toast());
        // A four-digit code passes the local length check but is not the code the server sent, so
        // this message comes from the server.
        submit(activity, R.id.register_bt, FORM, "王新", "13900000022", "110101199001011234", "0000", "a", "a");
        assertEquals("验证码错误", LoginActivityTest.toast());
        // 13800000002 is an account other tests log in with, so even with a valid code the server
        // refuses it as taken. The screen stays open through every refusal.
        String code = smsCode(activity, "13800000002");
        submit(activity, R.id.register_bt, FORM, "王新", "13800000002", "110101199001011234", code, "a", "a");
        assertEquals("该手机号已注册", LoginActivityTest.toast());
        assertFalse(activity.isFinishing());
    }
}
