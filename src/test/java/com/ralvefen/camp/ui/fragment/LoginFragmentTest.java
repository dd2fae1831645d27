/*
 * Checks the older SMS login form against the test backend. A wrong code must show an error toast
 * and leave the screen open. Asking for a code must confirm it was sent, and the code the test
 * server recorded then logs in, closes the screen and stores the member's account.
 */
package com.ralvefen.camp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.LoginActivityTest;
import com.ralvefen.camp.ui.activity.TempActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CampServer;

/** The older SMS login form (TempActivity's first page): name, phone and code. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void smsLoginStoresTheMemberAndCloses() throws Exception {
        TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
        // The form is the view of the activity's first fragment, found by position rather than
        // tag.
        View form = activity.getSupportFragmentManager().getFragments().get(0).getView();

        // The code "0000" is a made-up code the server refuses, so login fails and the screen must
        // stay open.
        RegisterFragmentTest.tap(form, R.id.tv_confirm, "李工友", "13800000002", "0000");
        assertEquals("验证码错误", LoginActivityTest.toast());
        assertFalse(activity.isFinishing());

        // Requesting a code needs the name and phone but no code.
        RegisterFragmentTest.tap(form, R.id.tv_identify, "李工友", "13800000002");
        assertEquals("验证码已发送", LoginActivityTest.toast());
        // The code is taken from the test server's record of the SMS it sent to this number.
        RegisterFragmentTest.tap(form, R.id.tv_confirm, "李工友", "13800000002", CampServer.lastSms("13800000002"));
        assertEquals("登录成功", LoginActivityTest.toast());
        assertTrue(activity.isFinishing());
        // The stored member is read back with AppConfig.parse(), so this shows the login was
        // saved, not only shown.
        assertEquals("13800000002", AppConfig.parse().data.account);
    }
}
