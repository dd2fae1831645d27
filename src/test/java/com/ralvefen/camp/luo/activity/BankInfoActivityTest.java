/*
 * Tests bank cards. A card is added through AddBankCardActivity with a bank picked on
 * BankListActivity, then listed and deleted on BankInfoActivity. Other tests cover the add form's
 * field checks, the real-name prompts of the card screens, the logged-out redirect of
 * MaterialActivity and a delete the server refuses. The server is started once per class and keeps
 * cards between tests, so each test logs in or creates its own member. Some tests call
 * MyWalletActivityTest.addCard to get a card without the form.
 */
package com.ralvefen.camp.luo.activity;

import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.click;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.prompted;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.newMember;
import static com.ralvefen.camp.luo.activity.RealNameAuthenticationActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.MaterialActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** Job 26: add a bank card with the bank list, see it listed, delete it; and the add form's checks. */
@RunWith(RobolectricTestRunner.class)
public class BankInfoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void addWithTheBankListThenListAndDelete() throws Exception {
        Backend.login("13800000002", "123456");
        final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("李工友");
        ((EditText) add.findViewById(R.id.bankCard_et)).setText("6222020000000001");
        ((EditText) add.findViewById(R.id.zhihang_et)).setText("苏州园区支行");
        // The bank field opens the bank list for a result. The test plays both sides: it builds
        // the list from that intent and then feeds the list's result back.
        click(add.findViewById(R.id.banke_go));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class, pick).setup().get();
        RecyclerView banks = (RecyclerView) list.findViewById(R.id.recycler);
        // Picks the second bank row; which bank it is does not matter, only that the list sets a
        // result.
        click(banks.getChildAt(1));
        // receiveResult hands the list's code and intent to the add screen as if the list had
        // finished, which fills in the bank.
        shadowOf(add).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        click(add.findViewById(R.id.sure_bt));
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The form finishes only after the server accepts the card, and it returns
                // RESULT_OK to its caller.
                return add.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        final BankInfoActivity info = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
        final RecyclerView cards = (RecyclerView) info.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter count and the laid-out children are checked, so the row exists
                // as a view before its text is read.
                return cards.getAdapter().getItemCount() == 1 && cards.getChildCount() == 1;
            }
        }));
        assertEquals("6222020000000001", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_bank_number)).getText().toString());
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the pandu tag has logged anything, then checks that no line holds
                // the session sign or the member's card field.
                return !ShadowLog.getLogsForTag("pandu").isEmpty();
            }
        }));
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("pandu")) {
            assertFalse(line.msg, line.msg.contains(AppConfig.getMember().sign) || line.msg.contains(AppConfig.getMember().data.card));
        }
        // A long press on the row opens a confirmation dialog, and its positive button sends the
        // delete.
        cards.getChildAt(0).findViewById(R.id.item_layout).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list empties and the success toast appears only after the server replies.
                return cards.getAdapter().getItemCount() == 0 && "删除成功!".equals(toast());
            }
        }));
    }

    @Test
    public void theAddFormChecksItsFieldsAndTheCardScreensAskForRealName() throws Exception {
        newMember("13900000126");
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // With every field empty, the name check is the first to report.
        click(add.findViewById(R.id.sure_bt));
        assertEquals("请输入真实姓名", toast());
        ((EditText) add.findViewById(R.id.name_et)).setText("新工友");
        ((EditText) add.findViewById(R.id.bankCard_et)).setText("6222020000000002");
        click(add.findViewById(R.id.sure_bt));
        // With the name and card number set, the next check asks for the bank.
        assertEquals("请选择银行卡开户行名称", toast());

        // This member has no real name, so the card list prompts for authentication, while the
        // material screen is only expected to show some AlertDialog, waited for with waitFor.
        Robolectric.buildActivity(BankInfoActivity.class).setup();
        assertTrue(prompted("您暂未进行实名认证，现在去认证身份信息!"));
        Robolectric.buildActivity(MaterialActivity.class).setup();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        }));
    }

    @Test
    public void loggedOutTheMaterialScreenAndItsAddButtonOpenLogin() throws Exception {
        // With nobody logged in, the screen starts LoginActivity as soon as it is created, and its
        // add button does so again. getNextStartedActivity consumes each intent, so the second
        // check sees a new start.
        MaterialActivity material = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(material).getNextStartedActivity().getComponent().getClassName());
        click(material.findViewById(R.id.title_right_txt));
        assertEquals(LoginActivity.class.getName(), shadowOf(material).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeleteTheServerRefusesIsNotToldAsDone() throws Exception {
        Backend.login("13800000002", "123456");
        MyWalletActivityTest.addCard();
        BankInfoActivity info = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
        final RecyclerView cards = (RecyclerView) info.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.getChildCount() == 1;
            }
        }));
        // The card is deleted elsewhere (another phone) while this list still shows it.
        Member m = AppConfig.getMember();
        // Reads the card's id as the server lists it and deletes the card directly. The row on
        // screen now points to a card the server no longer has.
        String card = CampFactory.getRequestSingleton().getCashList(m.data.id, m.sign, m.timestamp, "1", "20").toBlocking()
                .first().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        CampFactory.getRequestSingleton().deleteCashData(card, m.data.id, m.sign, m.timestamp).toBlocking().first();
        cards.getChildAt(0).findViewById(R.id.item_layout).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refused delete shows the server's message instead of the success toast.
                return "银行卡不存在".equals(toast());
            }
        }));
    }
}
