/*
 * Fills in the second tab of LoginRegisterActivity and presses its buttons through the shared tap
 * helper. Each step is checked by the toast that the helper waits for. An empty name and a wrong
 * code are refused, and no member is stored. A code fetched over SMS from the Backend then
 * registers the member, who is linked to the referee's account.
 */
package com.ralvefen.camp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.LoginActivityTest;
import com.ralvefen.camp.ui.activity.LoginRegisterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.CampServer;

/** The older register form (LoginRegisterActivity's second tab): SMS code and a referee's phone. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Types into the InputTextViews (name, phone, code, referee) and taps a button; waits for a toast. */
    static void tap(View form, int button, String... values) throws Exception {
        // Values fill these fields in order. Fields left without a value keep their earlier text;
        // for example, the code request below keeps "0000" and the referee from the step before
        // it.
        int[] fields = {R.id.itv_name, R.id.itv_phone, R.id.itv_identify, R.id.itv_referee};
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.findViewById(fields[i]).findViewById(R.id.edit)).setText(values[i]);
        }
        // Clears earlier toasts so that the wait and the caller's assert see only the toast from
        // this tap.
        ShadowToast.reset();
        form.findViewById(button).performClick();
        // The wait's outcome is not asserted here; if no toast appears, the caller's assert on the
        // toast fails instead.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginActivityTest.toast() != null;
            }
        });
    }

    @Test
    public void registerWithARefereeLinksTheNewMemberToHim() throws Exception {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.title_right_tab)).setChecked(true);
        // Checking the right tab switches the fragment; running the pending transaction makes the
        // container hold the register form before its view is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();

        // With only a name and a phone given, the empty name is refused.
        tap(form, R.id.tv_confirm, "", "13900000031");
        assertEquals("请输入姓名", LoginActivityTest.toast());
        tap(form, R.id.tv_confirm, "赵新", "13900000031", "0000", "13800000002");
        assertEquals("验证码错误", LoginActivityTest.toast());
        // A wrong code must leave no member stored.
        assertNull(AppConfig.getMember());

        tap(form, R.id.tv_identify, "赵新", "13900000031");
        assertEquals("验证码已发送", LoginActivityTest.toast());
        // lastSms reads the code the Backend sent to this phone on the previous tap.
        tap(form, R.id.tv_confirm, "赵新", "13900000031", CampServer.lastSms("13900000031"), "13800000002");
        assertEquals("注册成功", LoginActivityTest.toast());
        assertTrue(activity.isFinishing());
        // parse returns the stored member; "2" is the user id of the referee's phone 13800000002,
        // the same id that phone logs in with in the banner test.
        assertEquals("2", AppConfig.parse().data.recmd_userid);
    }
}
