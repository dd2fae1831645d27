/*
 * Opens the older withdrawal-data list twice for one logged-in member. The first opening has no
 * data and expects a toast asking the member to add some. After a bank card is added with a
 * blocking call, a new screen must show the card's name and number.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.LoginActivityTest;
import com.ralvefen.camp.model.Member;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The older withdrawal-data list: asks for data when there is none, lists the cards otherwise. */
@RunWith(RobolectricTestRunner.class)
public class MaterialActivity_1Test {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void listsTheMembersCards() throws Exception {
        Backend.login("13800000002", "123456");
        // The first screen is built before any bank data exists, so its load answers with a toast
        // and not a list.
        Robolectric.buildActivity(MaterialActivity_1.class).setup();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginActivityTest.toast() != null;
            }
        });
        assertEquals("请添加提现资料", LoginActivityTest.toast());

        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().addBankData(m.data.id, m.sign, m.timestamp, "0", "李工友", "6222000011112222", "",
                "北京", "中国银行").toBlocking().first();
        // The second screen is built after the card was added, so its first load includes it.
        MaterialActivity_1 activity = Robolectric.buildActivity(MaterialActivity_1.class).setup().get();
        // shown() joins visible texts with '|', so the name and number must appear in adjacent
        // text views, in that order.
        assertTrue(RecommendActivityTest.waitShown(activity.getWindow().getDecorView(), "李工友|6222000011112222|"));
    }
}
