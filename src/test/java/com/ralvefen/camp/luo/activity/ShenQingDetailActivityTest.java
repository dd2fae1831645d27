/*
 * Builds a loan application through the request service as the seeded worker, then opens its
 * detail screen by id and checks the texts it shows. workerApplies chains the calls in order:
 * enrol, add a bank card, read that card's id back from the card list, apply for 300 with it, then
 * read the application's id from the loan list. Each call blocks until its first reply, so the
 * next one sees the server's updated state.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.RecommendActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A loan application's detail, opened by its id. */
@RunWith(RobolectricTestRunner.class)
public class ShenQingDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** The verified worker enrols, adds a card and applies for 300; returns the loan's id. */
    public static String workerApplies() {
        Backend.login("13800000002", "123456");
        // The member parsed after login carries the id, sign and timestamp that every later call
        // passes.
        Member m = AppConfig.getMember();
        CampService request = CampFactory.getRequestSingleton();
        request.addEnrollRecord(m.data.id, m.sign, m.timestamp, "1", "").toBlocking().first();
        request.addBankData(m.data.id, m.sign, m.timestamp, "0", "李工友", "6222000011112222", "", "北京", "中国银行")
                .toBlocking().first();
        // The card id is taken from the first entry on the first page of up to 20 cards, so the
        // new card has to be listed there.
        JsonObject bank = request.getCashList(m.data.id, m.sign, m.timestamp, "1", "20").toBlocking().first()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        request.applyLoan(m.data.id, m.sign, m.timestamp, bank.get("id").getAsString(), "300", "G1").toBlocking().first();
        // The loan id comes from the first entry on the first page of up to 10 loans.
        return request.getLoanList(m.data.id, m.sign, m.timestamp, "0", "1", "10").toBlocking().first()
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void theDetailShowsTheApplication() throws Exception {
        String id = workerApplies();
        ShenQingDetailActivity activity = Robolectric.buildActivity(ShenQingDetailActivity.class,
                ShenQingDetailActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // The expected texts are joined with '|' in screen order, the form these
        // RecommendActivityTest helpers compare. The first call waits because the detail loads
        // after setup.
        assertTrue(RecommendActivityTest.waitShown(activity.getWindow().getDecorView(), "姓名|李工友|工号|G1|银行卡号|6222000011112222|"));
        assertTrue(RecommendActivityTest.shown(activity.getWindow().getDecorView()).contains("300.00元|"));
    }
}
