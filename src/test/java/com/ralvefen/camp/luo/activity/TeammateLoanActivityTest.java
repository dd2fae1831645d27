/*
 * Runs the captain's review of a teammate's loan request from start to finish on the local
 * backend. borrow logs in as the worker and files a 300 request against a newly added card, and
 * the tests then log in as the captain. openRequest follows the screens from the captain page to
 * the request list and into the loan detail, building each next activity from the intent the
 * previous one recorded. decide opens the approve or reject dialog, types the reason and confirms
 * it, and the tests wait on the detail's result text and toasts. A third test restarts the server
 * to check that a refused list can be pulled again.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.liu.activity.LoanDetailActivity;
import com.ralvefen.camp.model.Member;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Job 31: the captain sees a team member's loan request and approves it with a reason. */
@RunWith(RobolectricTestRunner.class)
public class TeammateLoanActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** The worker adds a card and asks for a loan, as the loan screens do. */
    static void borrow() {
        // The request must belong to the worker, so the worker logs in here and the tests switch
        // to the captain afterwards.
        Backend.login("13800000002", "123456");
        Member m = AppConfig.getMember();
        CampService s = CampFactory.getRequestSingleton();
        s.addBankData(m.data.id, m.sign, m.timestamp, "0", "李工友", "6222020000000001", null, "苏州", "工商银行")
                .toBlocking().first();
        JsonObject cards = s.getCashList(m.data.id, m.sign, m.timestamp, "1", "20").toBlocking().first();
        // The first card on the first page of 20 supplies the bank id for the request.
        String bank = cards.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        s.borrowMoney(m.data.id, m.sign, m.timestamp, bank, "300").toBlocking().first();
    }

    static LoanDetailActivity openRequest() throws Exception {
        final MyCaptainActivity captain = Robolectric.buildActivity(MyCaptainActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The captain page shows the pending count once it loads; "1" means the request
                // just filed is there before the list is opened.
                return "1".equals(((TextView) captain.findViewById(R.id.tount_number)).getText().toString());
            }
        }));
        captain.findViewById(R.id.xiaoxi_layout).performClick();
        TeammateLoanActivity loans = Robolectric.buildActivity(TeammateLoanActivity.class,
                shadowOf(captain).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) loans.findViewById(R.id.rv_loan);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows appear only after the list request returns, so the wait is on the child
                // count.
                return list.getChildCount() == 1;
            }
        }));
        // Clicking the single row records the detail intent, which builds the next screen the same
        // way.
        list.getChildAt(0).performClick();
        final LoanDetailActivity detail = Robolectric.buildActivity(LoanDetailActivity.class,
                shadowOf(loans).getNextStartedActivity()).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The worker's name in tv_name shows the detail has loaded the request.
                return "李工友".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
            }
        }));
        return detail;
    }

    /**
     * button picks the choice, R.id.ok or R.id.reject. The dialog is taken as the latest one
     * shown, so it must be the one this button just opened.
     */
    static void decide(LoanDetailActivity detail, int button, String reason) {
        detail.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.desc_et)).setText(reason);
        // Confirming sends the reason. Nothing waits here, so callers wait on the result text or a
        // toast.
        dialog.findViewById(R.id.tv_add).performClick();
    }

    @Test
    public void approveATeamMembersLoan() throws Exception {
        borrow();
        Backend.login("13800000001", "123456");
        final LoanDetailActivity detail = openRequest();
        decide(detail, R.id.ok, "按时归还");
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已借出".equals(((TextView) detail.findViewById(R.id.tv_result)).getText().toString());
            }
        }));
        // By the time the result text changes, the success toast has already been shown, so it is
        // read without waiting.
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        assertEquals("按时归还", ((TextView) detail.findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void emptyReasonRejectThenNoSecondDecision() throws Exception {
        borrow();
        Backend.login("13800000001", "123456");
        final LoanDetailActivity detail = openRequest();
        // A single space counts as no reason, so the dialog refuses and stays open until it is
        // cancelled.
        decide(detail, R.id.reject, " ");
        assertEquals("请输入理由!", ShadowToast.getTextOfLatestToast());
        // Cancelling and idling close that dialog, so the next decide finds the new dialog as the
        // latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        decide(detail, R.id.reject, "工号不符");
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getString(R.string.loan_butongguo).equals(
                        ((TextView) detail.findViewById(R.id.tv_result)).getText().toString());
            }
        }));
        // Approving after the rejection is refused by the server with an already-handled toast.
        // The test waits for it because the reply arrives asynchronously.
        decide(detail, R.id.ok, "再议");
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该借款已处理".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void aRefusedListLetsTheCaptainPullAgain() throws Exception {
        Backend.login("13800000001", "123456");
        // A restarted server no longer knows the session, so it refuses the list.
        Backend.start();
        final TeammateLoanActivity loans = Robolectric.buildActivity(TeammateLoanActivity.class).setup().get();
        // The wait ends once the progress dialog closes after the refused load.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loans.hud.isShowing();
            }
        }));
        // The pull distance is 400 dp in pixels: 400 px at density 1.0, 800 px at density 2.0.
        MessageActivityTest.pull(loans.findViewById(R.id.trflayout), 400 * loans.getResources().getDisplayMetrics().density);
        // The progress dialog showing again means the pull started a new list request.
        assertTrue(loans.hud.isShowing());
    }
}
