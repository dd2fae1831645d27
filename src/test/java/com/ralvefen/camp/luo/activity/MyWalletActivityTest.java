/*
 * Checks the wallet against the local Backend: the balance shown, cashing out the whole balance to
 * a chosen card, the prompts shown to a member without a real name or a card, and the progress
 * indicator after a failed fetch. Clicks, row taps and the toast and prompt waits come from
 * RealNameAuthenticationActivityTest. addCard and openWallet set up state and wait for the balance
 * text. Balances such as ￥300.00 are those the backend holds for the members logged in here.
 */
package com.ralvefen.camp.luo.activity;

import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.click;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.prompted;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.newMember;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.tap;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.ui.activity.CashOutActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Job 27: the wallet shows the balance, cash-out sends it all to a card; and the wallet's prompts. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Adds a card for the logged-in member through the app's request service. */
    public static void addCard() {
        // The request is signed with the stored member's session, so this must be called after a
        // login. The card holder is the member's own name.
        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().addBankData(m.data.id, m.sign, m.timestamp, "0", m.data.name,
                "6222020000000001", null, "苏州园区支行", "中国工商银行").toBlocking().first();
    }

    private static MyWalletActivity openWallet(final String money) throws Exception {
        final MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Waits until money_tv shows the expected text, then sleeps 300 ms and idles the main
        // looper. This lets work started by the balance response run before the test clicks
        // anything.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return money.equals(((TextView) wallet.findViewById(R.id.money_tv)).getText().toString());
            }
        }));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return wallet;
    }

    @Test
    public void cashOutTheWholeBalanceToACard() throws Exception {
        Backend.login("13800000002", "123456");
        addCard();
        MyWalletActivity wallet = openWallet("￥300.00");
        // For this member the click starts CashOutActivity, but only after a request returns,
        // which is why the intent is awaited.
        click(wallet.findViewById(R.id.tixian_bt));
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(wallet).peekNextStartedActivity() != null;
            }
        }));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CashOutActivity.class.getName(), next.getComponent().getClassName());

        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class, next).setup().get();
        final RecyclerView cards = (RecyclerView) cashOut.findViewById(R.id.mRecyclerView);
        // Both the adapter and the laid-out rows must count three before row 1 can be tapped and
        // confirmed.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.getAdapter().getItemCount() == 3 && cards.getChildCount() == 3;
            }
        }));
        tap(cards, cards.getChildAt(1));
        click(cashOut.findViewById(R.id.btn_confirm));
        assertTrue(waitToast("提现申请成功，请等候处理"));

        // A second wallet must show a zero balance and a single record of the 300 withdrawn.
        final MyWalletActivity again = openWallet("￥0.00");
        final RecyclerView records = (RecyclerView) again.findViewById(R.id.recycler_jl);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.getChildCount() == 1;
            }
        }));
        assertEquals("－300", ((TextView) records.getChildAt(0).findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void withoutRealNameOrCardTheWalletPromptsAndAnEmptyBalanceIsRefused() throws Exception {
        // A new member has no real name yet, so the cash-out button gives the first prompt.
        newMember("13900000027");
        MyWalletActivity wallet = openWallet("￥0.00");
        click(wallet.findViewById(R.id.tixian_bt));
        assertTrue(prompted("您暂未进行实名认证，现在去认证身份信息!"));

        // The other seeded member passes the real-name check but has no card yet, so the second
        // prompt is expected.
        Backend.login("13800000001", "123456");
        wallet = openWallet("￥0.00");
        click(wallet.findViewById(R.id.tixian_bt));
        assertTrue(prompted("您暂未提交提现资料，现在去添加!"));

        // Once a card exists, confirming on CashOutActivity with a zero balance is refused with a
        // toast.
        addCard();
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        final RecyclerView cards = (RecyclerView) cashOut.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.getChildCount() == 3;
            }
        }));
        tap(cards, cards.getChildAt(1));
        click(cashOut.findViewById(R.id.btn_confirm));
        assertTrue(waitToast("您当前没有可提金额"));
    }

    @Test
    public void aFailedBalanceFetchTakesItsProgressDown() throws Exception {
        Backend.login("13800000002", "123456");
        // Backend is down while CashOutActivity loads, so its balance request fails. The finally
        // block restarts Backend for the remaining cases.
        Backend.stop();
        try {
            final CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
            assertTrue(Backend.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Scans every toast shown, not only the latest, reading each one's text
                    // through its tv_txt view.
                    for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                        if ("网络异常, 请重试".equals(((TextView) toast.getView().findViewById(R.id.tv_txt)).getText().toString())) {
                            return true;
                        }
                    }
                    return false;
                }
            }));
            // After the failed request, the hud must be hidden rather than left showing.
            assertFalse(cashOut.hud.isShowing());
        } finally {
            Backend.start();
        }
    }
}
