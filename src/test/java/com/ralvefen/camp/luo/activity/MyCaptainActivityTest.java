/*
 * Follows a captain through the team screens against the local Backend, using a fixed phone-sized
 * configuration. Workers enrol through the request service. The captain then opens the team list,
 * filters it by name or by company, opens a worker's details, and saves a status and a store
 * chosen in the app's picker dialogs. The helpers log members in with the seeded password, read
 * the latest toast and operate those pickers. The load-more case restarts Backend before and after
 * its run so that its extra enrolments do not reach the other cases. The refused-team case relies
 * on a restarted server having dropped the session.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.beans.TeammateBean;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Job 30: the captain finds a team member, reads the records, moves the status on and sets the store
 * (on a phone-sized screen: the records list sits below the forms).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyCaptainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** The text of the last toast: the notice toasts' own view, or a plain toast's text. */
    static String toast() {
        // Returns an empty string when no toast has been shown, so the waits below can compare
        // text with equals.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : String.valueOf(((TextView) t.getView().findViewById(R.id.tv_txt)).getText());
    }

    /** The worker enrols in a company, as the company screen does. */
    static void enrol(String phone) {
        // Logs the worker in first, because the enrol call is signed with the stored member's id,
        // sign and timestamp. It uses company id 1 and an empty last argument.
        Backend.login(phone, "123456");
        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().addEnrollRecord(m.data.id, m.sign, m.timestamp, "1", "").toBlocking().first();
    }

    /** Picks the option at the index in the picker dialog shown last and confirms it. */
    static void pick(int index) {
        // Relies on the picker's layout: the first child of the dialog content is a group whose
        // second child is the NumberPicker, and tv_add confirms the choice. Idling the main looper
        // then runs whatever the confirm posted before the caller continues.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(index);
        dialog.findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean rows(RecyclerView list, int n) {
        // Both counts must match. The adapter count shows the data arrived, and the child count
        // shows the rows were laid out, which the later getChildAt calls depend on.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() == n;
    }

    @Test
    public void searchRecordsStatusAndStore() throws Exception {
        // The worker enrols before the captain logs in, because enrol leaves the worker as the
        // stored member.
        enrol("13800000002");
        Backend.login("13800000001", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The third tab's content appears only after the tab is selected, so the click waits until
        // ssv_member exists.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.ssv_member) != null;
            }
        });
        main.findViewById(R.id.ssv_member).performClick();
        MyCaptainActivity captain = Robolectric.buildActivity(MyCaptainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView team = (RecyclerView) captain.findViewById(R.id.recycler);
        // One row is expected: the worker enrolled above is the captain's only teammate.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(team, 1);
            }
        }));
        ((TextView) captain.findViewById(R.id.search_et)).setText("李工友");
        // Idling runs the search filter before the first row's status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新报名", ((TextView) team.getChildAt(0).findViewById(R.id.zhangtai_tv)).getText().toString());
        team.getChildAt(0).findViewById(R.id.xinxi_tv).performClick();

        final TeammateDetailsActivity details = Robolectric.buildActivity(TeammateDetailsActivity.class,
                shadowOf(captain).getNextStartedActivity()).setup().get();
        final RecyclerView records = (RecyclerView) details.findViewById(R.id.recordRecycler);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(records, 1);
            }
        }));
        // Index 1 is chosen in the status picker and saved. The wait below expects the records to
        // grow from one to two, with row 0 showing the chosen status.
        details.findViewById(R.id.statue_bz).performClick();
        pick(1);
        details.findViewById(R.id.save_statue).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation dialog's positive button sends the request. The wait needs both the
        // toast and the second record.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交成功".equals(toast()) && rows(records, 2);
            }
        }));
        assertEquals("入职成功", ((com.ralvefen.camp.luo.weight.BaoZhaView) records.getChildAt(0)).getLeftTv().getText().toString());

        // Both saves show the same text, so without this reset the next wait would succeed at once
        // on the status save's toast.
        ShadowToast.reset();
        details.findViewById(R.id.mendian_bz).performClick();
        pick(2);
        // The picked store appears on the mendian_bz row before anything is saved.
        assertEquals("郑州航空港门店", ((com.ralvefen.camp.luo.weight.BaoZhaView) details.findViewById(R.id.mendian_bz)).getRightText());
        details.findViewById(R.id.save_mendian).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交成功".equals(toast());
            }
        }));
    }

    @Test
    public void nothingPickedAndAnUnknownEnrolment() throws Exception {
        Backend.login("13800000001", "123456");
        // An enrolment id the server does not know, put in the intent under "data", where the
        // details screen reads it.
        TeammateBean.DataBean.ListBean gone = new TeammateBean.DataBean.ListBean();
        gone.id = "999";
        gone.name = "王某";
        Bundle extras = new Bundle();
        extras.putSerializable("data", gone);
        TeammateDetailsActivity details = Robolectric.buildActivity(TeammateDetailsActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // Saving with nothing picked is refused on the screen with a plain toast. Idling after
        // each click runs what that click posted before the next one.
        details.findViewById(R.id.save_statue).performClick();
        assertEquals("请选择在职状态!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.save_mendian).performClick();
        assertEquals("请选择服务门店!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.statue_bz).performClick();
        // Once a status is picked, the request does go out, and the server refuses the unknown
        // enrolment.
        pick(3);
        details.findViewById(R.id.save_statue).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "报名记录不存在".equals(toast());
            }
        }));
    }

    @Test
    public void loadingMoreKeepsTheSearchResults() throws Exception {
        // A fresh server: the other cases may have enrolled the worker already.
        Backend.start();
        try {
            // Three workers each enrol in eight companies, 24 enrolments in all. The wait below
            // expects the first page to hold 20 of them.
            enrolEverywhere("13800000002");
            RealNameAuthenticationActivityTest.newMember("13900000531");
            enrolEverywhere("13900000531");
            RealNameAuthenticationActivityTest.newMember("13900000532");
            enrolEverywhere("13900000532");
            Backend.login("13800000001", "123456");
            MyCaptainActivity captain = Robolectric.buildActivity(MyCaptainActivity.class).setup().get();
            final RecyclerView team = (RecyclerView) captain.findViewById(R.id.recycler);
            assertTrue(Backend.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return team.getAdapter().getItemCount() == 20;
                }
            }));
            ((TextView) captain.findViewById(R.id.search_et)).setText("南方玩具厂");
            // Filtering by one company's name leaves three rows, one for each worker.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, team.getAdapter().getItemCount());
            // Scrolls to the end and drags upward to load more. The no-more toast must appear, and
            // the three filtered rows must stay as they are.
            team.scrollBy(0, 100000);
            MessageActivityTest.pull(captain.findViewById(R.id.swipeRefreshLayout),
                    -400 * captain.getResources().getDisplayMetrics().density);
            assertTrue(Backend.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "没有更多数据!".equals(ShadowToast.getTextOfLatestToast());
                }
            }));
            assertEquals(3, team.getAdapter().getItemCount());
            ((TextView) captain.findViewById(R.id.search_et)).setText("");
            // Clearing the search shows 24 rows instead of the first page's 20, so the load-more
            // request did fetch the remaining four.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(24, team.getAdapter().getItemCount());
        } finally {
            // The other cases expect the seed's team of one.
            Backend.start();
        }
    }

    @Test
    public void aRefusedTeamLetsTheCaptainPullAgain() throws Exception {
        // Logs in and then restarts Backend, so the stored session is one the new server refuses.
        Backend.login("13800000001", "123456");
        // A restarted server no longer knows the session, so it refuses the team.
        Backend.start();
        MyCaptainActivity captain = Robolectric.buildActivity(MyCaptainActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both team requests are refused with a plain toast (the session check's has a view).
                int refused = 0;
                // Counts the toasts that have no view among all toasts shown. A count of two means
                // both team requests came back refused.
                for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                    refused += t.getView() == null ? 1 : 0;
                }
                return refused == 2;
            }
        }));
        // After the reset, the pull must bring a fresh refusal, read here as the latest plain
        // toast's text.
        ShadowToast.reset();
        MessageActivityTest.pull(captain.findViewById(R.id.swipeRefreshLayout),
                400 * captain.getResources().getDisplayMetrics().density);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证失败，请重新登录".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    /** The worker enrols in each of the seed's eight companies. */
    private static void enrolEverywhere(String phone) {
        // Company ids 1 to 8 inclusive, each enrolment signed with the worker's stored session.
        Backend.login(phone, "123456");
        Member m = AppConfig.getMember();
        for (int id = 1; id <= 8; id++) {
            CampFactory.getRequestSingleton().addEnrollRecord(m.data.id, m.sign, m.timestamp, String.valueOf(id), "")
                    .toBlocking().first();
        }
    }
}
