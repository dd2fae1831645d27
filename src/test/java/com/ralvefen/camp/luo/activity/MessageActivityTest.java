/*
 * Tests the message flow against the local Backend: the unread count on the main screen's third
 * tab, the notice list, opening a notice or the prize draw from it, and pull-to-refresh when the
 * list has been emptied or refused. The next activity is built by hand from the intent the
 * previous screen started, because Robolectric only records that intent. pull() fakes a finger
 * drag and is reused by MyCaptainActivityTest both to refresh and to load more. The expected
 * counts are those the backend serves for the members logged in here.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.MainActivity;
import com.ralvefen.camp.ui.activity.MessageDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Job 24: the unread badge on the me tab, the message list, a notice's detail and the prize draw. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** The text of the last toast: the notice toasts' own view, or a plain toast's text. */
    static String toast() {
        // Unlike LoginActivityTest.toast, this returns an empty string when no toast has been
        // shown, so a wait that compares text with equals never meets a null.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : String.valueOf(((TextView) t.getView().findViewById(R.id.tv_txt)).getText());
    }

    @Test
    public void badgeListDetailAndDraw() throws Exception {
        Backend.login("13800000002", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab index 2 holds the badge. The wait needs the badge to exist, to be visible and to
        // read 2, because it is filled in only after the unread request answers.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView badge = (TextView) main.findViewById(R.id.tount_number);
                return badge != null && badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString());
            }
        }));
        // The click only records an intent. The test checks the intent's target and then builds
        // MessageActivity from that same intent.
        main.findViewById(R.id.xiaoxi_layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());

        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows are expected for this member. The clicks below rely on a notice being
                // first and a draw entry being second.
                return list.getChildCount() == 2;
            }
        }));
        // Tapping the first row starts the detail screen, and its title is checked once that
        // screen is built from the recorded intent.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(messages).getNextStartedActivity();
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("体检通知", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        // The second row opens ChoujiangActivity instead and passes a url extra, which is checked
        // against a fixed address.
        list.getChildAt(1).performClick();
        Intent draw = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChoujiangActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals("http://app.example/user_api_v2//web/prize.html?id=1", draw.getStringExtra("url"));
    }

    @Test
    public void noPersonalMessages() throws Exception {
        Backend.login("13800000001", "123456");
        Robolectric.buildActivity(MessageActivity.class).setup();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您暂无个人通知".equals(toast());
            }
        }));
    }

    /** Pulls the refresh layout's content by dy pixels (up when negative) and lets go. */
    public static void pull(View layout, float dy) {
        // The drag starts at mid-width, 10 px from the top for a downward pull or 10 px above the
        // bottom for an upward one, so the whole drag stays inside the layout.
        float x = layout.getWidth() / 2f;
        float y = dy < 0 ? layout.getHeight() - 10 : 10;
        // All events share down time t. Ten moves 10 ms apart each add a tenth of dy, and the up
        // event at t+110 lands at y+dy. For dy = 400 the finger passes 40, 80 and so on down to
        // 400 px below the start.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void aRefreshThatFindsNoMessagesLeftClearsTheList() throws Exception {
        // A brand-new member gets one row, and the wait confirms it before the deletion.
        RealNameAuthenticationActivityTest.newMember("13900000241");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        }));
        // Deletes that notice directly through the request service, bypassing the screen, so only
        // a refresh can show it has gone.
        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().deleteNotice(messages.mList.get(0).id, m.data.id, m.sign, m.timestamp)
                .toBlocking().first();
        // 400 dp is converted to pixels with the display density, so the drag covers the same
        // length on any configured screen.
        pull(messages.findViewById(R.id.refresh_layout), 400 * messages.getResources().getDisplayMetrics().density);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您暂无个人通知".equals(toast());
            }
        }));
        // The empty-list toast is not enough on its own: the old row must also have been removed
        // from the view.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aRefusedListLetsTheMemberPullAgain() throws Exception {
        Backend.login("13800000002", "123456");
        // A restarted server no longer knows the session, so it refuses the list.
        Backend.start();
        // showedToast looks at every toast shown since the last reset, not only the latest one.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("验证失败，请重新登录");
            }
        }));
        // Resetting before the pull makes the second wait prove that the refresh sent a new
        // request and was refused again.
        ShadowToast.reset();
        pull(messages.findViewById(R.id.refresh_layout), 400 * messages.getResources().getDisplayMetrics().density);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("验证失败，请重新登录");
            }
        }));
    }
}
