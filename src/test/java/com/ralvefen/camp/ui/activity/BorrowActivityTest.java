/*
 * Walks the borrow form as the worker. With a bank card already added, the form loads three rows
 * and a tips dialog. It then rejects an amount above the server's cap and accepts one below it.
 * Each result is read from the toast text, and success also from the form finishing.
 */
package com.ralvefen.camp.ui.activity;

import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.click;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.tap;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.waitToast;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.MyWalletActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Job 28 (old form, Me › 借款): the eligibility tips, the server's cap, then an application to a card. */
@RunWith(RobolectricTestRunner.class)
public class BorrowActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void borrowToACardAfterTheTips() throws Exception {
        Backend.login("13800000002", "123456");
        // The card is added before the form opens, so the form has a card to borrow to.
        MyWalletActivityTest.addCard();
        BorrowActivity form = Robolectric.buildActivity(BorrowActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) form.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the three rows and the tips dialog, since they arrive separately
                // and the dialog is closed next.
                return list.getChildCount() == 3 && ShadowDialog.getLatestDialog() != null;
            }
        }));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        tap(list, list.getChildAt(1));
        ((EditText) form.findViewById(R.id.et_amount)).setText("700");
        // 700 is above the 600 cap the server gives, so the form refuses it with a toast and stays
        // open.
        click(form.findViewById(R.id.btn_confirm));
        assertTrue(waitToast("借款金额最多为600"));
        ((EditText) form.findViewById(R.id.et_amount)).setText("500");
        // 500 is within the cap, so the application is sent.
        click(form.findViewById(R.id.btn_confirm));
        assertTrue(waitToast("借款申请已提交，请等待审核"));
        // After a successful application the form closes itself.
        assertTrue(form.isFinishing());
    }
}
