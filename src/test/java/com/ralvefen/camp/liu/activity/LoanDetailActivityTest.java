package com.ralvefen.camp.liu.activity;

import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.MyWalletActivityTest;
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

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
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
                return shows(root, "未处理(1)") && shows(root, "已处理(0)") && waiting.getChildCount() == 1;
            }
        }));
        click(waiting.getChildAt(0));
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), next.getComponent().getClassName());

        final LoanDetailActivity detail = Robolectric.buildActivity(LoanDetailActivity.class, next).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "500.00元".equals(((TextView) detail.findViewById(R.id.tv_loan_money)).getText().toString());
            }
        }));
        assertEquals("A1024", ((TextView) detail.findViewById(R.id.tv_work_number)).getText().toString());
        assertEquals("6222020000000001", ((TextView) detail.findViewById(R.id.tv_card_number)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ok).getVisibility());
    }
}
