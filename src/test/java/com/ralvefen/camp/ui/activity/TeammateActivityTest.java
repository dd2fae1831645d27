/*
 * Checks the captain's roll-call flow on the team list. A worker first logs in and files an
 * enrolment record, then the captain logs in and opens the list, which must show that worker as
 * newly enrolled. A short tap on the first row opens a status sheet, and choosing the roll-call
 * option must update the row and show a success toast. The two logins share the AppConfig member,
 * so their order matters.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.LoginActivityTest;
import com.ralvefen.camp.model.Member;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older team list: the captain taps a member's enrolment and marks the roll call in the status sheet. */
@RunWith(RobolectricTestRunner.class)
public class TeammateActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null if none does; a parent that is itself a TextView is matched before its children.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        // The loop stops as soon as a child subtree returns a match, so later siblings are not
        // searched.
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void captainMarksTheRollCall() throws Exception {
        // The enrolment is filed as the worker, using that member's id, sign and timestamp;
        // toBlocking().first() waits for the reply so the record exists before the captain's
        // session replaces the member.
        Backend.login("13800000002", "123456");
        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().addEnrollRecord(m.data.id, m.sign, m.timestamp, "1", "").toBlocking().first();
        // Switching to the captain is what makes the team list show the worker's record.
        Backend.login("13800000001", "123456");
        TeammateActivity activity = Robolectric.buildActivity(TeammateActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The row text joins the worker's name, phone and current status; it must read as newly
        // enrolled before the status can change.
        assertTrue(RecommendActivityTest.waitShown(screen, "李工友|13800000002|新报名|"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        // The touch point is 10 px in from the left and 5 px below the first row's top, so it
        // falls inside that row.
        int y = list.getChildAt(0).getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // UP comes 50 ms after DOWN, a short press, so the row's tap handler fires.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // The option is found by its exact text in the latest dialog's views, because the sheet's
        // view ids are not used here.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点名成功").performClick();
        assertTrue(RecommendActivityTest.waitShown(screen, "李工友|13800000002|点名成功|"));
        // The toast confirms that the server accepted the change, on top of the row text above.
        assertEquals("提交成功", LoginActivityTest.toast());
    }
}
