/*
 * Checks recommending a friend by SMS as the captain's account. The test tries a number of the
 * wrong length, an already registered number and a new one, and reads the toast each time. It then
 * registers the new number through the service, using the SMS code the backend recorded, and
 * expects it in "my recommendations". shown and waitShown are public helpers that other tests use
 * to wait for text anywhere on a screen.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.LoginActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.CampServer;

/** Job 33b: recommending a friend by SMS; the friend then registers under the captain and shows in "my recommendations". */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** The texts a view shows, joined with '|'. */
    public static String shown(View view) {
        // A view that is not VISIBLE gives "", so a hidden parent hides all its children's text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // EditText is a TextView, so input fields add their text too. A row showing "小赵" and
        // "13900000041" gives "小赵|13900000041|".
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Runs the main looper until the screen shows the text. */
    public static boolean waitShown(final View view, final String text) throws Exception {
        // The wait's result is returned, so callers decide whether to assert it.
        return Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(view).contains(text);
            }
        });
    }

    private static void recommend(RecommendActivity activity, String name, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // Earlier toasts are cleared so the wait below only ends on this request's reply.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_confirm).performClick();
        // The wait's result is not checked here; each caller asserts which toast came.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginActivityTest.toast() != null;
            }
        });
    }

    @Test
    public void recommendedFriendRegistersUnderTheCaptain() throws Exception {
        Backend.login("13800000001", "123456");
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // "1390000004" has only 10 digits, so it is turned away before any SMS is sent.
        recommend(activity, "小赵", "1390000004");
        assertEquals("手机号码位数不正确", LoginActivityTest.toast());
        // This number belongs to a member who already exists.
        recommend(activity, "小赵", "13800000002");
        assertEquals("该好友已注册", LoginActivityTest.toast());
        recommend(activity, "小赵", "13900000041");
        assertEquals("短信发送成功", LoginActivityTest.toast());
        // A successful send clears the phone field.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());

        // Asking for an SMS code first lets CampServer.lastSms return the code that registration
        // needs.
        CampFactory.getRequestSingleton().getSms("13900000041").toBlocking().first();
        CampFactory.getRequestSingleton().register("13900000041", "小赵", CampServer.lastSms("13900000041"), "")
                .toBlocking().first();
        MyRecomActivity list = Robolectric.buildActivity(MyRecomActivity.class).setup().get();
        // The new friend's row shows name, phone, a not-yet-hired status and 0元, each as its own
        // text.
        assertTrue(waitShown(list.getWindow().getDecorView(), "小赵|13900000041|好友未入职|0元|"));
    }
}
