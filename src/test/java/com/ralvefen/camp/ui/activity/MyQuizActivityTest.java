/*
 * Posts one question as each of two members, then logs in as the first of them. The test checks
 * that "my questions" lists only that member's post and that the post offers delete.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 22: my questions lists the member's own posts only. */
@RunWith(RobolectricTestRunner.class)
public class MyQuizActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void myQuestionsShowsOnlyOwnPosts() throws Exception {
        // Both posts are made before the login, and each is made under its own phone number.
        CommunityActivityTest.post("13800000002", "我的问题");
        CommunityActivityTest.post("13800000001", "队长的帖子");
        Backend.login("13800000002", "123456");
        MyQuizActivity activity = Robolectric.buildActivity(MyQuizActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait needs a laid-out child, so the content check below reads a real row.
                return rows.getChildCount() > 0 && "我的问题".equals(CommunityActivityTest.content(rows, 0));
            }
        }));
        // Two posts exist, but only the logged-in member's one may be listed.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter) rows.getAdapter()).getData().size());
        // The member's own post shows the delete button.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_delete).getVisibility());
    }
}
