/*
 * Checks the enrolment list screen against the backend that Backend.start() runs once for the
 * class. Each logged-in test seeds records with blocking calls on the shared CampService, then
 * builds EnrollActivity. It then polls the RecyclerView's texts through Backend.waitFor until the
 * expected rows, toasts or footer appear. The open helper pairs building the screen with that
 * wait, so row assertions only run after the first page has been drawn. The logged-out test builds
 * the screen without any login and expects LoginActivity both at start and after a pull-down.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.activity.MessageActivityTest;
import com.ralvefen.camp.model.Member;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 12: my enrolments, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class EnrollActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any activity is built, because every screen in these tests loads its data
        // from this backend during setup.
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Opens the list and waits until it shows this text. */
    private static EnrollActivity open(final String text) throws Exception {
        // setup() takes the activity through create, start and resume, so its first list request
        // is already under way when this returns.
        final EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class).setup().get();
        // The test fails here if Backend.waitFor gives up before the text shows, so callers never
        // see a half-loaded list.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenSupport.texts(enroll.mRecyclerView).contains(text);
            }
        }));
        return enroll;
    }

    @Test
    public void anEnrolmentIsListedAndCancelled() throws Exception {
        Backend.login("13800000002", "123456");
        Member m = AppConfig.getMember();
        // Job "3" is enrolled with a blocking call, so the record already exists when the screen
        // asks for its first page.
        CampFactory.getRequestSingleton().addEnrollRecord(m.data.id, m.sign, m.timestamp, "3", "").toBlocking().first();
        final EnrollActivity enroll = open("寒暑假工");
        // Only the first laid-out child is read, so this relies on the new enrolment being the
        // only or first row.
        assertEquals("寒假工 普工", ((TextView) enroll.mRecyclerView.getChildAt(0).findViewById(R.id.tv_explain)).getText().toString());
        ScreenSupport.tap(enroll.mRecyclerView, 0, R.id.tv_cancel);
        // The cancel reply reaches the screen only as a toast, so the toast text is the signal
        // that the request succeeded.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "取消报名成功".equals(ScreenSupport.toast());
            }
        }));
        // A fresh screen must now show the empty-list text, which proves the backend itself
        // dropped the enrolment and not just this view.
        open("暂无报名");
    }

    @Test
    public void loadingMoreKeepsOnlyOpenEnrolmentsAsARefreshDoes() throws Exception {
        Backend.login("13800000001", "123456");
        Member m = AppConfig.getMember();
        CampService request = CampFactory.getRequestSingleton();
        // Each pass adds an enrolment for job "1", reads the id of the first entry of page 1 and
        // cancels it, leaving 19 cancelled records for this member.
        for (int i = 0; i < 19; i++) {
            request.addEnrollRecord(m.data.id, m.sign, m.timestamp, "1", "").toBlocking().first();
            // The id is taken from data.list[0] of the blocking reply, so exactly one record is
            // cancelled per pass.
            String id = request.getRecordList(m.data.id, m.sign, m.timestamp, "1", "1", "0", null).toBlocking().first()
                    .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
            request.cancelEnroll(id, m.data.id, m.sign, m.timestamp).toBlocking().first();
        }
        // Two open enrolments come last, for 21 records in all: 2 open plus 19 cancelled.
        request.addEnrollRecord(m.data.id, m.sign, m.timestamp, "4", "").toBlocking().first();
        request.addEnrollRecord(m.data.id, m.sign, m.timestamp, "5", "").toBlocking().first();
        // Page 1: the two open enrolments and 18 cancelled ones; page 2: the first cancelled one.
        final EnrollActivity enroll = open("手机组装");
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The user scrolls to the end of the list, where the next page loads.
                enroll.mRecyclerView.scrollToPosition(enroll.mRecyclerView.getAdapter().getItemCount() - 1);
                return ScreenSupport.texts(enroll.mRecyclerView).contains("没有更多数据了");
            }
        }));
        // Of the 21 records, only the 2 open ones may remain after page 2 is appended; the one
        // cancelled record on page 2 must be filtered out, as a refresh does.
        assertEquals(2, ((BaseQuickAdapter) enroll.mRecyclerView.getAdapter()).getData().size());
    }

    @Test
    public void loggedOutOpensLoginAlsoOnPullingDown() throws Exception {
        // No login comes first, so setup alone must send the user to login.
        EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(enroll).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumed the first start, so this second check needs a new
        // LoginActivity start caused by the 400-pixel pull.
        MessageActivityTest.pull(enroll.mNestedRefreshLayout, 400);
        assertEquals(LoginActivity.class.getName(), shadowOf(enroll).getNextStartedActivity().getComponent().getClassName());
    }
}
