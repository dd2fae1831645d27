/*
 * Tests the "my invites" list (MyInviteActivity) and each invitee's records screen
 * (RecordActivity) against the server. It also provides helpers that other test classes reuse:
 * expireSession spoils the stored sign, spinning reports whether a TwinklingRefreshLayout still
 * shows a header or footer, and pullUp asks for the next page. The main test reads an invitee who
 * has not enrolled, enrols that invitee through the request service under their own login, and
 * reads again as the inviter. The other test checks that a refused list settles, then binds
 * MyInviteAdapter by hand with an entry that has no record fields.
 */
package com.ralvefen.camp.liu.activity;

import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.liu.adapter.MyInviteAdapter;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.liu.bean.MyInviteBean;
import com.ralvefen.camp.luo.activity.MessageActivityTest;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.utils.GsonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Job 36: the inviter reads an invitee's records of each status from "my invites". */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Keeps the logged-in member but spoils the session's sign, as an expired session: the server refuses. */
    public static void expireSession() {
        // The altered member is written back to preferences and AppConfig.parse is called, so
        // AppConfig.getMember returns it. Later requests then carry the sign "0" while the id and
        // timestamp stay as they were.
        Member m = AppConfig.getMember();
        m.sign = "0";
        MyPreferenceManager.commitString("member", new Gson().toJson(m));
        AppConfig.parse();
    }

    /** True while the refresh header or the load-more spinner is in sight (their slide-out animations let run). */
    public static boolean spinning(TwinklingRefreshLayout layout) {
        // Idling 500 ms of looper time lets the slide-out animations end. Without it, a header
        // already told to hide could still be counted as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Child 0 is skipped; if any later child of the layout is shown, the list counts as still
        // loading.
        for (int i = 1; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the first load to settle, then pulls the list up past its end, which asks for the next page. */
    public static void pullUp(final TwinklingRefreshLayout layout) throws Exception {
        // Waiting for the first load to settle means a "no more" toast that follows can only come
        // from the pull.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !spinning(layout);
            }
        }));
        // The negative distance drags upward past the end of the list, which starts load-more.
        MessageActivityTest.pull(layout, -400);
    }

    /**
     * Waits for exactly one invitee row; any other count times out and fails the test.
     */
    private static MyInviteActivity openInvites() throws Exception {
        final MyInviteActivity mine = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        final RecyclerView invitees = (RecyclerView) mine.findViewById(R.id.rv_invite);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invitees.getChildCount() == 1;
            }
        }));
        return mine;
    }

    private static RecordActivity openRecords(MyInviteActivity mine) {
        ((RecyclerView) mine.findViewById(R.id.rv_invite)).getChildAt(0).performClick();
        // The row tap only records the intent, and building RecordActivity from it passes along
        // the same extras.
        return Robolectric.buildActivity(RecordActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    /**
     * Before the invitee enrols, the records screen says why it has none and stops loading; loading
     * more past the last page of invitees or of records says there is no more.
     */
    @Test
    public void inviterReadsTheRecords() throws Exception {
        Backend.login("13800000001", "123456");
        MyInviteActivity mine = openInvites();
        RecordActivity none = openRecords(mine);
        assertTrue(waitToast("报名记录不存在"));
        // Besides the toast, the screen has to dismiss its hud and stop its spinner rather than
        // leave them running.
        assertFalse(none.hud.isShowing());
        assertFalse(spinning((TwinklingRefreshLayout) none.findViewById(R.id.trflayout)));
        // Clears old toasts so waitToast can only match one raised by the pull that follows.
        ShadowToast.reset();
        pullUp((TwinklingRefreshLayout) mine.findViewById(R.id.trflayout));
        assertTrue(waitToast("没有更多数据"));
        assertFalse(spinning((TwinklingRefreshLayout) mine.findViewById(R.id.trflayout)));

        // Enrols under the invitee's own login, then logs back in as the inviter so the screens
        // below are read as the inviter.
        Backend.login("13800000002", "123456");
        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().addEnrollRecord(m.data.id, m.sign, m.timestamp, "5", "").toBlocking().first();
        Backend.login("13800000001", "123456");
        mine = openInvites();
        final RecyclerView invitees = (RecyclerView) mine.findViewById(R.id.rv_invite);
        // After the enrolment, the invitee row shows the entry place the server sends, not the
        // "未入职" default.
        assertEquals("手机组装", ((TextView) invitees.getChildAt(0).findViewById(R.id.tv_entry_place)).getText().toString());
        RecordActivity records = openRecords(mine);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        }));
        assertEquals("新报名", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail)).getText().toString());
        ShadowToast.reset();
        // Only one record exists, so loading more goes past the last page and must toast and stop
        // spinning.
        pullUp((TwinklingRefreshLayout) records.findViewById(R.id.trflayout));
        assertTrue(waitToast("没有更多数据"));
        assertFalse(spinning((TwinklingRefreshLayout) records.findViewById(R.id.trflayout)));
    }

    /** A refused invitee list (an expired session) stops the refresh; an entry the server sends without a record reads as not employed. */
    @Test
    public void aRefusedListSettlesAndAnEntryWithoutARecordBinds() throws Exception {
        Backend.login("13800000001", "123456");
        // The list loads with the spoiled sign, so the server refuses it; the test passes only
        // once the refresh header is gone.
        expireSession();
        MyInviteActivity mine = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        final TwinklingRefreshLayout refused = (TwinklingRefreshLayout) mine.findViewById(R.id.trflayout);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !spinning(refused);
            }
        }));

        // The adapter gets the activity as its context but is never attached to a list; only the
        // holder it creates is inspected.
        MyInviteAdapter adapter = new MyInviteAdapter(mine);
        // The entry has userid, name and mobile but no entry place or day count, so binding has to
        // fall back.
        adapter.setNewData(GsonUtils.parseGson(new JsonParser().parse("{\"msg\":\"success\",\"data\":{\"total\":1,"
                + "\"totalpage\":1,\"list\":[{\"userid\":\"9\",\"name\":\"新工友\",\"mobile\":\"13900000036\"}]}}")
                .getAsJsonObject(), MyInviteBean.class).data.list);
        BaseRecyclerAdapter.CommonHolder row = adapter.onCreateViewHolder(new FrameLayout(mine), 0);
        adapter.onBindViewHolder(row, 0);
        // The missing fields read as "未入职", with 0 days on the job.
        assertEquals("未入职", ((TextView) row.getView(R.id.tv_entry_place)).getText().toString());
        assertEquals("在职0天", ((TextView) row.getView(R.id.tv_entry_day)).getText().toString());
    }
}
