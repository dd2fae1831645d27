/*
 * Checks the older publish screen's form. A logged-in member writes a text, picks the type button
 * rb_sgz and taps the title bar's right text. The test waits for the result toast and expects the
 * screen to finish. It then reads the member's own posts back with a blocking call to check the
 * text, type and company. Logged out, the same tap must open login and leave the progress dialog
 * no longer showing.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.activity.LoginActivityTest;
import com.ralvefen.camp.model.Member;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The older publish screen: a text post of the chosen type, sent as a form to company 2. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivity_1Test {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void publishingAddsThePostAndCloses() throws Exception {
        Backend.login("13800000002", "123456");
        PublishActivity_1 activity = Robolectric.buildActivity(PublishActivity_1.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("宿舍几人一间？");
        ((RadioButton) activity.findViewById(R.id.rb_sgz)).setChecked(true);
        // The title bar's right text is the send button.
        activity.findViewById(R.id.title_right_txt).performClick();
        // Any toast ends the wait, and the next line decides whether it was the success one.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginActivityTest.toast() != null;
            }
        });
        assertEquals("发表成功", LoginActivityTest.toast());
        assertTrue(activity.isFinishing());

        Member m = AppConfig.getMember();
        // The first entry of the member's own posts is taken as the one just sent.
        JsonObject post = CampFactory.getRequestSingleton().getOwnBBS(m.data.id, m.sign, m.timestamp, "1", "3", m.data.id)
                .toBlocking().first().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("宿舍几人一间？", post.get("text").getAsString());
        // Choosing rb_sgz is sent as type "3".
        assertEquals("3", post.get("type").getAsString());
        // The post goes to company "2" whatever company the member has.
        assertEquals("2", post.get("companyid").getAsString());
    }

    @Test
    public void loggedOutPublishingTakesTheProgressDownAndOpensLogin() throws Exception {
        // No login here, so sending must be turned away.
        final PublishActivity_1 activity = Robolectric.buildActivity(PublishActivity_1.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("宿舍几人一间？");
        activity.findViewById(R.id.title_right_txt).performClick();
        // peekNextStartedActivity does not consume the start, so getNextStartedActivity below
        // still returns it.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        // Idling the main looper runs any tasks still queued, such as taking the progress dialog
        // down, before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getLatestDialog must be the progress dialog shown by the tap; it must exist and no
        // longer show.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
