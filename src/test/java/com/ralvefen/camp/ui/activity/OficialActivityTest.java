/*
 * Goes from the launcher to a job category list and on to a company. It switches the job pager to
 * page 1 and waits for the large-company fragment inside the "job" fragment to have its view. It
 * taps the temporary-jobs button and builds OficialActivity from the intent that tap started. The
 * list must hold the one matching company, and tapping it must pass company id "6" on.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.fragment.LargeCompanyFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 8: a category button of the factory-job page lists that category; a row opens its company. */
@RunWith(RobolectricTestRunner.class)
public class OficialActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void temporaryJobsListOnlyTheirCompanies() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_job)).setCurrentItem(1);
        // A one-element array lets the anonymous Callable keep the fragment it found between
        // polls.
        final Fragment[] large = new Fragment[1];
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every poll scans the child fragments of the "job" fragment. Each one that is a
                // LargeCompanyFragment with a view replaces the earlier pick, and a pass that
                // finds none keeps the previous one.
                for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("job").getChildFragmentManager().getFragments()) {
                    large[0] = f instanceof LargeCompanyFragment && f.getView() != null ? f : large[0];
                }
                // The fragment's view must also hold the temporary-jobs button, or the click below
                // would have nothing to hit.
                return large[0] != null && large[0].getView().findViewById(R.id.niv_temp) != null;
            }
        }));
        // The click starts OficialActivity from the main activity, so that start is read from
        // main's shadow.
        large[0].getView().findViewById(R.id.niv_temp).performClick();
        final OficialActivity list = Robolectric.buildActivity(OficialActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenSupport.texts(list.mRecyclerView).contains("物流分拣 日结");
            }
        }));
        // Only one company is listed for this category.
        assertEquals(1, ((BaseQuickAdapter) list.mRecyclerView.getAdapter()).getData().size());
        // The title bar shows the category name passed in with the intent.
        assertEquals("临时工", list.titleView.title_main_txt.getText().toString());
        ScreenSupport.tap(list.mRecyclerView, 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        // The details intent carries the tapped row's company id as the "companyid" extra.
        assertEquals("6", details.getStringExtra("companyid"));
    }
}
