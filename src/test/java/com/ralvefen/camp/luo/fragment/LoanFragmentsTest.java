/*
 * Tests LoanFragments against a local backend that is started once before the class and stopped
 * after it. Each test first creates server state through the app's own calls, such as a worker
 * applying or the captain judging a loan. It then logs in, mounts the fragment with show, and
 * polls with Backend.waitFor until the view or the count listener reflects that state. The counts
 * array is the test's only view of the listener: slot 0 keeps the last total reported and slot 1
 * counts the reports.
 */
package com.ralvefen.camp.luo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.liu.activity.RecordActivityTest;
import com.ralvefen.camp.liu.bean.LoanDetailBean;
import com.ralvefen.camp.luo.activity.ShenQingDetailActivityTest;
import com.ralvefen.camp.luo.utils.JsonCallback;
import com.ralvefen.camp.luo.utils.NetworkRequestsTool;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.RecommendActivityTest;
import com.ralvefen.camp.ui.activity.TestActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A team member's waiting loans as the captain sees them, with the count handed to the host. */
@RunWith(RobolectricTestRunner.class)
public class LoanFragmentsTest {

    /**
     * Runs once before any test, so every test in the class talks to the same backend.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Shows the member 2's loans (type "0" waiting, "1" handled); counts[0] is the last total, counts[1] the replies. */
    private static LoanFragments show(Class<? extends FragmentActivity> hostClass, String type, final int[] counts) {
        LoanFragments fragment = new LoanFragments();
        Bundle args = new Bundle();
        // These must be in the arguments before the fragment is added, because setArguments cannot
        // be called on a fragment that is already attached.
        args.putString("type", type);
        args.putString("userId", "2");
        fragment.setArguments(args);
        // The listener is set before the fragment is attached, so a count reported during the
        // first load is still recorded; counts[1] lets a test wait for an exact number of reports.
        fragment.setCountChangeListener(new LoanFragments.CountChangeListener() {
            @Override
            public void countChange(int n) {
                counts[0] = n;
                counts[1]++;
            }
        });
        // setup() takes the host through create, start and resume, so the fragment is added to a
        // live activity.
        FragmentActivity host = Robolectric.buildActivity(hostClass).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when show returns and
        // callers can use getView() at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void captainSeesTheMembersWaitingLoan() throws Exception {
        ShenQingDetailActivityTest.workerApplies();
        Backend.login("13800000001", "123456");
        // -1 marks a total that was never reported, so the count assert below fails if the
        // listener never fires.
        final int[] counts = {-1, 0};
        LoanFragments fragment = show(TestActivity.class, "0", counts);
        // Polls until the fragment's view shows the applicant's row with the untreated status and
        // the loan's fields.
        assertTrue(RecommendActivityTest.waitShown(fragment.getView(), "李工友|未处理|G1|300.00元|"));
        assertEquals(1, counts[0]);
    }

    /** The member 2 asks for n loans, one at a time, and the captain approves each. */
    public static void handledLoans(int n) throws Exception {
        // Each round is a full apply-then-approve cycle, and the next round starts only after the
        // approval reply has come, so the loans are handled strictly one after another.
        for (int i = 0; i < n; i++) {
            String id = ShenQingDetailActivityTest.workerApplies();
            Backend.login("13800000001", "123456");
            Member m = AppConfig.getMember();
            final boolean[] done = {false};
            // The sign and timestamp come from the member that the login just before this stored,
            // so that login has to follow workerApplies.
            NetworkRequestsTool.newInstance().judgment(id, m.data.id, m.sign, m.timestamp, "1", "按时归还",
                    new JsonCallback<LoanDetailBean>(LoanDetailBean.class) {
                        @Override
                        public void onSuccess(LoanDetailBean bean) {
                            done[0] = true;
                        }

                        @Override
                        public void onError(String exception) {
                        }
                    });
            // Blocks until onSuccess sets the flag; onError leaves it false, so waitFor gives
            // false and the assert stops the setup.
            assertTrue(Backend.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done[0];
                }
            }));
        }
    }

    @Test
    public void bothFirstPagesOfTheFirstShowListThePageOnce() throws Exception {
        // Eleven handled loans: two pages of ten.
        handledLoans(11);
        final int[] counts = {-1, 0};
        LoanFragments fragment = show(TestActivity.class, "1", counts);
        // The first show refreshes twice; once both first pages are in, the first page is listed once.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the second report keeps the asserts from reading the list while only
                // one of the two refreshes has finished.
                return counts[1] == 2;
            }
        }));
        // The total is the server's full count of 11 handled loans, not the number of rows listed.
        assertEquals(11, counts[0]);
        // Only one page of 10 rows is listed; if both first-page replies were appended, the list
        // would hold 20.
        assertEquals(10, ((RecyclerView) fragment.getView().findViewById(R.id.rv_loan)).getAdapter().getItemCount());
    }

    @Test
    public void refusedListStopsTheSpinnerAndSaysSo() throws Exception {
        Backend.login("13800000001", "123456");
        // The session is expired after the login, so the fragment's first list request is refused.
        RecordActivityTest.expireSession();
        // Clearing earlier toasts stops a failure toast from another test from satisfying the wait
        // below.
        ShadowToast.reset();
        // A plain host, whose start does not refresh (and drop) the expired session first.
        LoanFragments fragment = show(FragmentActivity.class, "0", new int[]{-1, 0});
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The message is read from the custom toast's tv_txt view, not from a plain toast
                // text.
                return ShadowToast.showedCustomToast("加载失败", R.id.tv_txt);
            }
        }));
        // A refused load must still stop the pull-to-refresh spinner, or the list would look as if
        // it were still loading.
        assertFalse(RecordActivityTest.spinning((TwinklingRefreshLayout) fragment.getView().findViewById(R.id.trflayout)));
    }
}
