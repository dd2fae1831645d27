/*
 * Checks the loan records screens against the server and checks two adapters directly. One test
 * applies for a loan through the request service, waits for the tab counts and the single waiting
 * row, and then opens the detail screen from the intent the row started. Another hosts
 * LoanFragment in a bare activity and counts countChange callbacks, to see that one first show
 * fills the page once and that a refused fetch stops the refresh spinner. The last test binds
 * LoanAdapter rows by hand to show that a reused row is reset.
 */
package com.ralvefen.camp.liu.activity;

import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.liu.adapter.LoanAdapter;
import com.ralvefen.camp.liu.base.BaseRecyclerAdapter;
import com.ralvefen.camp.liu.bean.LoanBean;
import com.ralvefen.camp.liu.fragment.LoanFragment;
import com.ralvefen.camp.luo.activity.MyWalletActivityTest;
import com.ralvefen.camp.luo.fragment.LoanFragmentsTest;
import com.ralvefen.camp.model.MaterialSet;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.utils.GsonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 29: the loan records tabs count and list an application; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class LoanDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text.
     * "未处理(1)" matches only that exact string, so a tab reading "未处理(10)" would not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group ends the
        // loop at once and is never cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theWaitingTabListsTheLoanAndItsDetailOpens() throws Exception {
        Backend.login("13800000002", "123456");
        MyWalletActivityTest.addCard();
        Member m = AppConfig.getMember();
        // The card id is read from the cash list, and the application is sent straight through the
        // service, so only the records display is under test here.
        MaterialSet cards = GsonUtils.parseGson(CampFactory.getRequestSingleton().getCashList(m.data.id, m.sign,
                m.timestamp, "1", "10").toBlocking().first().getAsJsonObject("data"), MaterialSet.class);
        CampFactory.getRequestSingleton().applyLoan(m.data.id, m.sign, m.timestamp, cards.list.get(0).id, "500", "A1024")
                .toBlocking().first();

        final NewBorrowActivity records = Robolectric.buildActivity(NewBorrowActivity.class).setup().get();
        final RecyclerView waiting = (RecyclerView) records.findViewById(R.id.rv_loan);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = records.getWindow().getDecorView();
                // All three must hold in the same pass: the tab titles count one unhandled and no
                // handled loan, and the waiting list shows exactly one row.
                return shows(root, "未处理(1)") && shows(root, "已处理(0)") && waiting.getChildCount() == 1;
            }
        }));
        click(waiting.getChildAt(0));
        // The tap only records the intent. The detail screen is built from that intent next, so it
        // receives the same extras.
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), next.getComponent().getClassName());

        final LoanDetailActivity detail = Robolectric.buildActivity(LoanDetailActivity.class, next).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The amount is shown with two decimals and a suffix: the 500 applied for above
                // reads "500.00元".
                return "500.00元".equals(((TextView) detail.findViewById(R.id.tv_loan_money)).getText().toString());
            }
        }));
        assertEquals("A1024", ((TextView) detail.findViewById(R.id.tv_work_number)).getText().toString());
        assertEquals("6222020000000001", ((TextView) detail.findViewById(R.id.tv_card_number)).getText().toString());
        // For this unhandled loan the ok button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ok).getVisibility());
    }

    /**
     * Creates a LoanFragment of the given type and adds one to replies on every count change. The
     * test uses that counter to tell how many list replies have arrived.
     */
    private static LoanFragment showList(String type, final AtomicInteger replies) {
        LoanFragment list = LoanFragment.newInstance(type);
        list.setCountChangeListener(new LoanFragment.CountChangeListener() {
            @Override
            public void countChange(int count) {
                replies.incrementAndGet();
            }
        });
        // A bare host: a screen of the app would check (and, when refused, clear) the session itself.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is ready when this returns and
        // the first load has already been started.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    /** Both first pages of the first show list the page once; a refused list (an expired session) stops its refresh. */
    @Test
    public void theFirstShowListsThePageOnceAndSettlesWhenRefused() throws Exception {
        // Eleven handled loans: two pages of ten.
        LoanFragmentsTest.handledLoans(11);
        Backend.login("13800000002", "123456");
        final AtomicInteger replies = new AtomicInteger();
        final LoanFragment handled = showList("1", replies);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One first show is expected to report two count changes. The adapter still holds
                // 10 rows rather than 20, which shows the page was not appended twice.
                return replies.get() == 2;
            }
        }));
        assertEquals(10, ((RecyclerView) handled.getView().findViewById(R.id.rv_loan)).getAdapter().getItemCount());

        // The same counter is passed again, but for the refused list only the spinner matters, so
        // its count changes are never asserted.
        RecordActivityTest.expireSession();
        final TwinklingRefreshLayout refused = (TwinklingRefreshLayout) showList("0", replies).getView().findViewById(R.id.trflayout);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // spinning idles the looper for 500 ms on each call, so the header's slide-out
                // finishes before it is checked.
                return !RecordActivityTest.spinning(refused);
            }
        }));
    }

    /** A row that showed a repaid loan, bound again to a loan without repayment, hides the repayment time. */
    @Test
    public void aReusedRowHidesTheRepaymentOfTheLoanBefore() throws Exception {
        // The adapter runs without a RecyclerView: one holder is created and bound twice, as
        // happens when a row scrolls off and is reused.
        LoanAdapter adapter = new LoanAdapter(AppConfig.getContext());
        // The first loan has a back_time and status 1; the second has back_time 0 and status 0.
        // The JSON goes through LoanBean the same way server replies are read.
        adapter.setNewData(GsonUtils.parseGson(new JsonParser().parse("{\"msg\":\"success\",\"data\":{\"total\":2,"
                + "\"totalpage\":1,\"list\":[{\"id\":\"1\",\"money\":300,\"back_time\":1700000000,\"createtime\":\"1699000000\","
                + "\"status\":\"1\"},{\"id\":\"2\",\"money\":500,\"back_time\":0,\"createtime\":\"1699500000\","
                + "\"status\":\"0\"}]}}").getAsJsonObject(), LoanBean.class).data.list);
        BaseRecyclerAdapter.CommonHolder row = adapter.onCreateViewHolder(new FrameLayout(AppConfig.getContext()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.hk_layout).getVisibility());
        adapter.onBindViewHolder(row, 1);
        // The second bind must set hk_layout back to GONE itself, since the holder still carries
        // VISIBLE from the first bind.
        assertEquals(View.GONE, row.getView(R.id.hk_layout).getVisibility());
    }
}
