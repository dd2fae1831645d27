/*
 * Covers the profile screen's two edits against the test backend: replacing the avatar and
 * changing the phone number with an SMS code. pickAvatar fakes the gallery round trip by running
 * the picker activity on the intent the screen started and delivering its result back. The first
 * test then changes the number on the phone screen, using the code the test server recorded, and
 * proves the change by logging in with the new number. The second test destroys the screen right
 * after the picture is handed over and checks the stored avatar still changes.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ralvefen.camp.luo.activity.ReplacehoneNumberActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.CampServer;

/** Job 34: change the avatar, then the phone number by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * Reads the text of the app's custom toast layout; returns an empty string when no toast has
     * been shown yet.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : String.valueOf(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_txt)).getText());
    }

    /** Taps the avatar, picks from the gallery and hands the picture back, which starts the upload. */
    private static void pickAvatar(UserInfoActivity info) {
        // Tapping the header opens a choice dialog; tv_second is its gallery option.
        info.findViewById(R.id.layout_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        // The intent started for a result is kept so the result can be paired with it below.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The picker is built on the same intent and its result code and data are read from its
        // shadow, whatever it returned on setup.
        Activity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // Robolectric matches the result to the pending request by this intent, so the screen's
        // onActivityResult runs as after a real pick.
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void avatarThenPhoneChange() throws Exception {
        Backend.login("13800000002", "123456");
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        pickAvatar(info);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "修改成功".equals(toast());
            }
        }));
        // The stored member's avatar path begins with the server's upload prefix once the upload
        // was saved.
        assertTrue(AppConfig.parse().data.avatar.startsWith("/uploads/"));

        info.findViewById(R.id.ssv_phone).performClick();
        Intent change = shadowOf(info).getNextStartedActivity();
        // The phone screen receives the current number as its "phone" extra.
        assertEquals("13800000002", change.getStringExtra("phone"));
        final ReplacehoneNumberActivity phone = Robolectric.buildActivity(ReplacehoneNumberActivity.class, change).setup().get();
        ((EditText) phone.findViewById(R.id.phone_number)).setText("13900000002");
        phone.findViewById(R.id.getSMS_bt).performClick();
        // The SMS is sent by the server, so the test waits until the test server has recorded a
        // code for the new number.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CampServer.lastSms("13900000002") != null;
            }
        }));
        ((EditText) phone.findViewById(R.id.yanzhengma_et)).setText(CampServer.lastSms("13900000002"));
        phone.findViewById(R.id.save).performClick();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The phone screen closes itself on success, so isFinishing is the signal that the
                // save went through.
                return phone.isFinishing();
            }
        }));
        assertEquals("更换成功", toast());
        // Logging in again with the new number and the old password shows the server moved the
        // same account, since the name is unchanged.
        Backend.login("13900000002", "123456");
        assertEquals("李工友", AppConfig.getMember().data.name);
    }

    @Test
    public void leavingWhileTheAvatarUploadsStillSavesIt() throws Exception {
        Backend.login("13800000001", "123456");
        // The controller is kept so the screen can be taken through pause, stop and destroy below.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        pickAvatar(controller.get());
        controller.pause().stop().destroy();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // String.valueOf keeps the check from failing on a member with no avatar yet,
                // which turns into the text "null" until the upload is saved.
                return String.valueOf(AppConfig.parse().data.avatar).startsWith("/uploads/");
            }
        }));
    }
}
