package com.ralvefen.camp.luo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.luo.activity.ShenQingDetailActivityTest;
import com.ralvefen.camp.ui.activity.RecommendActivityTest;
import com.ralvefen.camp.ui.activity.TestActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A team member's waiting loans as the captain sees them, with the count handed to the host. */
@RunWith(RobolectricTestRunner.class)
public class LoanFragmentsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void captainSeesTheMembersWaitingLoan() throws Exception {
        ShenQingDetailActivityTest.workerApplies();
        Backend.login("13800000001", "123456");
        LoanFragments fragment = new LoanFragments();
        Bundle args = new Bundle();
        args.putString("type", "0");
        args.putString("userId", "2");
        fragment.setArguments(args);
        final int[] count = {-1};
        fragment.setCountChangeListener(new LoanFragments.CountChangeListener() {
            @Override
            public void countChange(int n) {
                count[0] = n;
            }
        });
        FragmentActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(RecommendActivityTest.waitShown(fragment.getView(), "李工友|未处理|G1|300.00元|"));
        assertEquals(1, count[0]);
    }
}
