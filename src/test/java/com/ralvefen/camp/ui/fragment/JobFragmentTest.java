/*
 * Walks the home screen's job tab through its two pages against the test backend. The list helper
 * finds the page fragment of a given type among the job tab's children and waits for its adapter
 * to hold rows. The test checks the first page's titles, row texts, banner, navigation button and
 * paging to the end, then switches pages and checks the second list. The two texts helpers differ:
 * here each TextView's text ends with a line break.
 */
package com.ralvefen.camp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Company;
import com.ralvefen.camp.ui.activity.MainActivity;
import com.ralvefen.camp.ui.activity.OficialActivity;
import com.ralvefen.camp.view.TitleSwitchView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 7: the job tab's two lists (students, factory jobs) with banner, navigation buttons and paging. */
@RunWith(RobolectricTestRunner.class)
public class JobFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * A TextView returns its own text plus a line break; other views add up the texts of their
     * children, and anything else yields an empty string.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The list of the job tab's page of the given type, once its rows have arrived. */
    private static RecyclerView list(MainActivity home, Class<?> type) throws Exception {
        // The job tab is found by its fragment tag, and its pages are the fragments of its child
        // manager.
        Fragment job = home.getSupportFragmentManager().findFragmentByTag("job");
        for (Fragment f : job.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                final RecyclerView rows = (RecyclerView) f.getView().findViewById(R.id.mRecyclerView);
                // The wait's result is not asserted, so the row checks that follow must catch an
                // empty list.
                Backend.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return !((BaseQuickAdapter) rows.getAdapter()).getData().isEmpty();
                    }
                });
                return rows;
            }
        }
        // Reached when no child fragment of the job tab is of the given type.
        throw new AssertionError(type + " not shown");
    }

    /**
     * Each Company title is followed by a line break, so four rows give four lines.
     */
    private static String titles(RecyclerView rows) {
        StringBuilder out = new StringBuilder();
        for (Object company : ((BaseQuickAdapter) rows.getAdapter()).getData()) {
            out.append(((Company) company).title).append('\n');
        }
        return out.toString();
    }

    @Test
    public void browseBothListsToTheirEnd() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView students = list(home, QualityEnterpriseFragment.class);
        // The four titles must arrive in this order, which is the order the server returns them.
        assertEquals("普工 包吃住\n操作工 日结\n寒暑假工\n质检员 长白班\n", titles(students));
        assertTrue(texts(students).contains("4500-5500"));
        assertTrue(texts(students).contains("电子厂 包吃住 长白班"));
        // The banner gets its pages (its tap is QualityEnterpriseFragmentTest's).
        final ConvenientBanner banner = (ConvenientBanner) ((ViewGroup) students.getChildAt(0)).getChildAt(0);
        // The banner is the first view of the list's first child, and its pages are set only after
        // their own request completes.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getViewPager().getAdapter() != null;
            }
        }));
        // The navigation button must open OficialActivity, passing a title in the "title" extra.
        students.findViewById(R.id.niv_oficial).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OficialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("毕业生", next.getStringExtra("title"));

        // Scrolling to the adapter's last position asks for the next page; the end-of-data footer
        // then appears, and the data still holds four rows, so no further page came back.
        students.scrollToPosition(students.getAdapter().getItemCount() - 1);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(students).contains("没有更多数据了");
            }
        }));
        assertEquals(4, ((BaseQuickAdapter) students.getAdapter()).getData().size());

        ((TitleSwitchView) home.findViewById(R.id.tsv_title)).setSelected(1);
        // The second page is looked up only after the title switch, so its list exists and has
        // been filled.
        RecyclerView factories = list(home, LargeCompanyFragment.class);
        assertEquals("手机组装\n物流分拣 日结\n暑假工 包吃住\n仓库管理员\n", titles(factories));
        assertTrue(texts(factories).contains("正式工"));
    }
}
