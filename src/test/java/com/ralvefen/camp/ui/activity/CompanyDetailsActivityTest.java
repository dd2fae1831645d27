/*
 * Opens CompanyDetailsActivity through its intent builders and checks what it shows to a member
 * and to a guest. The open helper waits until the spinner is hidden, taking that as the sign that
 * the server reply has arrived, so later asserts read loaded views. Enrolling is checked on the
 * live screen and again on a freshly opened one. Consult is checked before and after a phone list
 * is cached, and taps that need a login are checked by the intent they start.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.utils.CommonTools;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Jobs 10, 11, 14: a company's details, enrolling in it, and the consult phone list. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Opens a company as a row tap does and waits until its reply has come. */
    static CompanyDetailsActivity open(String companyid) throws Exception {
        final CompanyDetailsActivity details = Robolectric.buildActivity(CompanyDetailsActivity.class,
                CompanyDetailsActivity.getIntent(AppConfig.getContext(), companyid, 1)).setup().get();
        // The spinner being hidden is taken as the sign that the details reply has been handled.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.mSpinView.getVisibility() == View.GONE;
            }
        });
        return details;
    }

    @Test
    public void enrollingMarksTheCompanyAsEnrolled() throws Exception {
        Backend.login("13800000002", "123456");
        // The worker enrols in company 2, and the button label changes only after the server
        // replies, hence the wait.
        final CompanyDetailsActivity details = open("2");
        assertTrue(ScreenSupport.texts(details.mRecyclerView).contains("操作工 日结"));
        assertEquals("马上报名", details.tv_enroll.getText().toString());
        details.tv_enroll.performClick();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已报名".equals(details.tv_enroll.getText().toString());
            }
        }));
        assertEquals("报名成功", ScreenSupport.toast());
        // A freshly opened screen reads the enrolled state back from the server, so the change is
        // not only on the old screen.
        assertEquals("已报名", open("2").tv_enroll.getText().toString());
    }

    @Test
    public void aCompanyHandedOverWholeLoadsItsDetails() throws Exception {
        // Only the id is filled in, and the screen must still load the full details from the
        // server.
        Company company = new Company();
        company.id = "2";
        final CompanyDetailsActivity details = Robolectric.buildActivity(CompanyDetailsActivity.class,
                CompanyDetailsActivity.getIntent(AppConfig.getContext(), company)).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenSupport.texts(details.mRecyclerView).contains("操作工 日结");
            }
        }));
    }

    @Test
    public void loggedOutTapsGoToLoginAndAnUnknownCompanyShowsNoBar() throws Exception {
        CompanyDetailsActivity details = open("1");
        assertEquals("马上关注", details.tv_follow.getText().toString());
        // Enroll and follow each start LoginActivity here, one intent per tap.
        details.tv_enroll.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.tv_follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Company 99 has no details, so the bottom bar stays hidden.
        assertEquals(View.GONE, open("99").layout_bottom.getVisibility());
    }

    @Test
    public void consultListsTheHotlineOrTheCachedPhonesAndDialsTheNumber() throws Exception {
        ScreenSupport.dialer();
        CompanyDetailsActivity details = open("1");
        details.tv_consult.performClick();
        ListView phones = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        // With no cached phone list, the first entry is the national hotline.
        assertEquals("拨打全国服务热线：4001234567", phones.getAdapter().getItem(0));

        // MainActivity caches the phone list at start; a member sees it instead of the hotline.
        CommonTools.savePreference(AppConfig.getContext(), "phonelist",
                CampFactory.getRequestSingleton().getPhoneList().toBlocking().first().toString());
        // The login comes after the list is cached, so the freshly opened screen finds both a
        // member and the cached phones.
        Backend.login("13800000002", "123456");
        details = open("1");
        details.tv_consult.performClick();
        phones = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        // Two entries, with the captain at position 1; the click below uses that position.
        assertEquals(2, phones.getAdapter().getCount());
        assertEquals("张队长：13800000001", phones.getAdapter().getItem(1));
        // performItemClick with a null view still runs the item listener for position 1, which
        // dials the captain.
        phones.performItemClick(null, 1, 1);
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }
}
