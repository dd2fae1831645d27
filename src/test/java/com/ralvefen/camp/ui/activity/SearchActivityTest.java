/*
 * Drives the search screen against the test backend, which is started once before the class and
 * stopped after it. The test waits for the hot-keyword layout to hold three chips, taps the third,
 * and checks both the adapter's data and the rendered row texts. It then checks the two refusals:
 * an empty query is rejected at once with a toast, and a query with no matches ends in a different
 * toast after the backend answers.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.model.Company;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 9: search by a hot keyword or typed words. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void aHotKeywordListsItsCompaniesAndOtherWordsFindNothing() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.getIntent(AppConfig.getContext(), false)).setup().get();
        // The chips are filled from a server reply, so the test waits for the count rather than
        // reading it at once; tapping before all three exist would hit the wrong child or none.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.mFlowLayout.getChildCount() == 3;
            }
        }));
        search.mFlowLayout.getChildAt(2).performClick();
        // The adapter is read again inside the wait, so the check sees the rows the tap's search
        // loads.
        final BaseQuickAdapter rows = (BaseQuickAdapter) search.mRecyclerView.getAdapter();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getData().size() == 3;
            }
        }));
        // Checks the model data directly, while the next line checks what the row views actually
        // show.
        assertEquals("物流分拣 日结", ((Company) rows.getData().get(2)).title);
        assertTrue(ScreenSupport.texts(search.mRecyclerView).contains("普工 包吃住"));

        // An empty query is refused locally, so the toast can be read straight after the click
        // without waiting.
        search.sv_search.setText("");
        search.sv_search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容！", ScreenSupport.toast());
        search.sv_search.setText("游艇");
        search.sv_search.findViewById(R.id.tv_search).performClick();
        // A query with no matches needs a server round trip before its toast appears, hence the
        // wait.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "搜索结果为空".equals(ScreenSupport.toast());
            }
        }));
    }
}
