/*
 * Tests loan applications, which start from the records screen (NewBorrowActivity). Once the
 * member has a real name and a bank card, that screen opens the form (LoanActivity), which lists
 * cards and checks the card, the amount and the job number in that order. The server then reports
 * the application as pending. Helpers from RealNameAuthenticationActivityTest and
 * MyWalletActivityTest tap views, read toasts and dialogs, create members and add cards. The
 * server is started once for the class and keeps its state, so each test logs in or creates its
 * own member first.
 */
package com.ralvefen.camp.liu.activity;

import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.click;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.prompted;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.newMember;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.toast;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.AddBankCardActivity;
import com.ralvefen.camp.luo.activity.MyWalletActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Job 28: apply for a loan from the loan records screen; the cap, the form's checks and the prompts. */
@RunWith(RobolectricTestRunner.class)
public class LoanActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Lets the screen's card list arrive, then taps "借款". */
    private static NewBorrowActivity askToBorrow(ActivityController<NewBorrowActivity> screen) throws Exception {
        // The card list is fetched on another thread. The pause lets the reply come back, and
        // idling the main looper delivers it, so the tap acts on a screen that already knows the
        // cards.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The title bar's right text acts as the borrow button. Whether it opens the form or shows
        // a prompt depends on the member's real name, cards and pending loans.
        click(screen.get().findViewById(R.id.title_right_txt));
        return screen.get();
    }

    private static NewBorrowActivity askToBorrow() throws Exception {
        return askToBorrow(Robolectric.buildActivity(NewBorrowActivity.class).setup());
    }

    /**
     * Waits until the activity has asked to start another, then checks the class.
     * getNextStartedActivity consumes the intent, so a later call sees the next start, not this
     * one.
     */
    private static void waitStarted(final Activity from, Class<?> screen) throws Exception {
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        }));
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the form and waits until exactly the given number of card rows is on screen. Any
     * other count, say 3 when 2 are expected, makes waitFor give up after 10 s and the assertion
     * fail.
     */
    private static LoanActivity openForm(final int rows) throws Exception {
        LoanActivity form = Robolectric.buildActivity(LoanActivity.class).setup().get();
        final RecyclerView cards = (RecyclerView) form.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.getChildCount() == rows;
            }
        }));
        return form;
    }

    /**
     * Sets both fields and taps confirm; the caller then reads whichever toast the form's checks
     * produced.
     */
    private static void fill(LoanActivity form, String amount, String jobno) throws Exception {
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.edit_work_number)).setText(jobno);
        click(form.findViewById(R.id.btn_confirm));
    }

    /** Picking one card, then another: the rows redrawn after the second pick keep it picked. */
    @Test
    public void applyForALoanWithTheCardPickedLast() throws Exception {
        Backend.login("13800000002", "123456");
        // Two cards are added so there is a first and a second card to pick.
        MyWalletActivityTest.addCard();
        MyWalletActivityTest.addCard();
        waitStarted(askToBorrow(), LoanActivity.class);

        LoanActivity form = openForm(2);
        RecyclerView cards = (RecyclerView) form.findViewById(R.id.mRecyclerView);
        click(cards.getChildAt(0).findViewById(R.id.item_root));
        // The second tap has to move the choice, and the application then goes out with that card.
        click(cards.getChildAt(1).findViewById(R.id.item_root));
        fill(form, "5", "A1024");
        assertTrue(waitToast("借款申请已提交，请等待审核"));
        // After the server accepts the application, the form closes itself.
        assertTrue(form.isFinishing());

        // Asking again while one application is under review gets a prompt instead of the form.
        askToBorrow();
        assertTrue(waitToast("您有一笔借款正在审核中"));
    }

    @Test
    public void theCapTheFormChecksAndThePromptsWithoutRealNameOrCard() throws Exception {
        Backend.login("13800000001", "123456");
        ActivityController<NewBorrowActivity> records = Robolectric.buildActivity(NewBorrowActivity.class).setup();
        // This member has no card yet, so the borrow button shows a dialog whose confirm button
        // leads to adding a card.
        askToBorrow(records);
        assertTrue(prompted("您暂未提交提现资料，现在去添加!"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt));
        waitStarted(records.get(), AddBankCardActivity.class);
        MyWalletActivityTest.addCard();
        // The same records screen is cycled through pause, stop, restart, start and resume, and
        // the borrow tap that follows now opens the form, since the card was added after the
        // screen was first shown.
        waitStarted(askToBorrow(records.pause().stop().restart().start().resume()), LoanActivity.class);

        LoanActivity form = openForm(1);
        fill(form, "5", "A1");
        // With no card picked, the account check fires before the amount is looked at.
        assertEquals("请选择账号", toast());
        ((RecyclerView) form.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.item_root).performClick();
        // An 11-digit amount and 7 both get the cap toast, while 6 passes on to the job number
        // check, so 6 is the largest amount the form accepts here.
        fill(form, "99999999999", "A1");
        assertEquals("借款金额最多为600", toast());
        fill(form, "7", "A1");
        assertEquals("借款金额最多为600", toast());
        fill(form, "6", "");
        assertEquals("请输入您的工号", toast());

        // A fresh member has no real name. Both the borrow button and opening the form directly
        // must prompt for real-name authentication.
        newMember("13900000028");
        askToBorrow();
        assertTrue(prompted("您暂未进行实名认证，现在去认证身份信息!"));
        // Clearing the dialogs means the next prompted check can only match a dialog raised by the
        // form itself.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoanActivity.class).setup();
        assertTrue(prompted("您暂未进行实名认证，现在去认证身份信息!"));
    }
}
