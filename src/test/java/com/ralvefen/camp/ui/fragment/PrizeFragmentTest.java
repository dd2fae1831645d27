/*
 * Runs the keeper tab of MainActivity against the test Backend, started once for the class and
 * stopped after it. One test walks a reply notice from its card into the thread. It then checks on
 * the server and in the adapter that the reply notice is gone and the company card is left. A
 * second test starts as a guest and follows the company card to CompanyDetailsActivity. A third
 * opens a thread with no member and expects the login screen.
 */
package com.ralvefen.camp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.model.Tips;
import com.ralvefen.camp.ui.activity.CompanyDetailsActivity;
import com.ralvefen.camp.ui.activity.CommunityActivityTest;
import com.ralvefen.camp.ui.activity.MainActivity;
import com.ralvefen.camp.ui.activity.QuizTipsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 23: beside the seeded company notice, a reply notice on the keeper tab opens the thread, then the notice is deleted and its card removed. */
@RunWith(RobolectricTestRunner.class)
public class PrizeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void aReplyNoticeOpensTheThreadAndGoesAway() throws Exception {
        // post returns the new thread's id, which the reply needs; the poster and the replier use
        // different phones so the notice goes to the poster.
        String id = CommunityActivityTest.post("13800000001", "有人去吗？");
        CommunityActivityTest.reply("13800000002", id, "我去");
        // Logs in as the poster so that the keeper tab loads his notices, including the reply
        // notice.
        Backend.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppConfig.getContext(), MainActivity.class).putExtra("TS", 1)).setup().get();
        // The fragment is looked up by its tag right after setup, so MainActivity must have added
        // the keeper fragment by then.
        final RecyclerView cards = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("keeper")
                .getView().findViewById(R.id.mRecyclerView);
        // Notices arrive asynchronously, so the condition is polled, and assertTrue needs waitFor
        // to report that it held.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The child count is checked first so that text() is never asked for a row the
                // list has not laid out yet.
                return cards.getChildCount() > 1
                        && "您的帖子有新回复".equals(CommunityActivityTest.text(cards, 1, R.id.tv_title));
            }
        }));
        CommunityActivityTest.tap(cards.getChildAt(1).findViewById(R.id.tv_view_details));
        // The tap starts the thread for a result; this intent is kept both to build the thread
        // screen and to match the result handed back below.
        Intent thread = shadowOf(main).getNextStartedActivityForResult().intent;
        final QuizTipsActivity tips = Robolectric.buildActivity(QuizTipsActivity.class, thread).setup().get();
        final RecyclerView rows = (RecyclerView) tips.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 0 && "有人去吗？".equals(CommunityActivityTest.content(rows, 0))
                        && CommunityActivityTest.text(rows, 0, R.id.mCommentListView).contains("李工友 : 我去");
            }
        }));
        // After login the member holds the id, sign and timestamp that the notice request needs.
        final Member m = AppConfig.getMember();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Asks the server directly for page 1 of up to 10 notices and waits until one is
                // left, so opening the thread must have removed the reply notice there.
                return CampFactory.getRequestSingleton().getNotice(m.data.id, m.sign, m.timestamp, "1", "10", null, "0")
                        .toBlocking().first().getAsJsonObject("data").getAsJsonArray("list").size() == 1;
            }
        }));
        // Hands the thread's result code and data back to MainActivity, as returning from it
        // would.
        shadowOf(main).receiveResult(thread, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        // Runs what the result posted to the main looper, so the adapter is updated before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the adapter's data, not its child views, so the check does not wait on layout.
        assertEquals(1, ((BaseQuickAdapter) cards.getAdapter()).getData().size());
        assertEquals("名企急招", ((Tips) ((BaseQuickAdapter) cards.getAdapter()).getItem(0)).title);
    }

    @Test
    public void guestsSeeCompanyNoticesThatOpenTheCompany() throws Exception {
        // Empties the stored member and re-parses it, so the tab loads as a guest even if an
        // earlier test in this class logged in.
        MyPreferenceManager.commitString("member", "");
        AppConfig.parse();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppConfig.getContext(), MainActivity.class).putExtra("TS", 1)).setup().get();
        final RecyclerView cards = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("keeper")
                .getView().findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.getChildCount() > 1 && "名企急招".equals(CommunityActivityTest.text(cards, 1, R.id.tv_title));
            }
        }));
        CommunityActivityTest.tap(cards.getChildAt(1).findViewById(R.id.tv_view_details));
        // Unlike the reply notice, the company card starts its screen with a plain start, not for
        // a result.
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        // The company id comes from the notice seeded on the Backend.
        assertEquals("5", company.getStringExtra("companyid"));
    }

    @Test
    public void aThreadOpenedWithoutAMemberOffersLogin() throws Exception {
        // No login is done here, and setup alone must send the thread screen to LoginActivity.
        QuizTipsActivity tips = Robolectric.buildActivity(QuizTipsActivity.class,
                QuizTipsActivity.getIntent(AppConfig.getContext(), "1", "1", 0)).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
    }
}
