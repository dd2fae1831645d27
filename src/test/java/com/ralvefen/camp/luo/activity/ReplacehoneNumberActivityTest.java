/*
 * Checks the phone-change screen, opened for a logged-in member with the current phone passed as
 * the "phone" extra. save types a phone and a code, presses save and waits for an exact toast
 * text, so each step asserts one message. The steps move from empty fields to the server's
 * refusals.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Job 34's phone change: the screen's own checks and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class ReplacehoneNumberActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * Same reader as in the verification test: the text comes from R.id.tv_txt in the custom toast
     * view, or "" when there is none.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : String.valueOf(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_txt)).getText());
    }

    private static void save(ReplacehoneNumberActivity a, String phone, String code, final String expected) throws Exception {
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.yanzhengma_et)).setText(code);
        a.findViewById(R.id.save).performClick();
        // expected doubles as the failure message, so a timeout names the toast that never came.
        assertTrue(expected, Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(toast());
            }
        }));
    }

    @Test
    public void emptyFieldsWrongCodeAndATakenNumber() throws Exception {
        Backend.login("13800000002", "123456");
        ReplacehoneNumberActivity a = Robolectric.buildActivity(ReplacehoneNumberActivity.class,
                new Intent().putExtra("phone", "13800000002")).setup().get();
        assertEquals("当前手机号码:13800000002", ((TextView) a.findViewById(R.id.old_phone)).getText().toString());
        // Asking for a code with no new number entered is refused at once, so the toast is read
        // without waiting.
        a.findViewById(R.id.getSMS_bt).performClick();
        assertEquals("请输入手机号码", toast());
        // Idling runs whatever the click posted, before the save steps reset and read toasts.
        shadowOf(Looper.getMainLooper()).idle();
        save(a, "", "", "请输入手机号码");
        save(a, "13900000009", "", "请输入验证码");
        save(a, "13900000009", "0000", "验证码错误");
        // 13800000001 is the account other tests log in with, so the server reports it as taken.
        save(a, "13800000001", "0000", "该手机号已注册");
        assertTrue(!a.isFinishing());
    }
}
