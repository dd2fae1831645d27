/*
 * Opens the job-hunting guide, waits for its article list, and taps the second row. The intent
 * that the tap starts then builds the article screen, and its body is checked once it has loaded.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 15: the job-hunting guide and one of its articles. */
@RunWith(RobolectricTestRunner.class)
public class HuntingJobActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void anArticleOfTheListOpensWithItsText() throws Exception {
        final HuntingJobActivity guide = Robolectric.buildActivity(HuntingJobActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenSupport.texts(guide.mRecyclerView).contains("面试常见问题");
            }
        }));
        // Row 1 is the second row of the list; its title is checked on the article screen below.
        ScreenSupport.tap(guide.mRecyclerView, 1, 0);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        // Building from the started intent hands the article screen the same extras the list put
        // there.
        final ArticleDetailsActivity article = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        final TextView text = (TextView) article.findViewById(R.id.tv_details);
        // The body loads after setup, so only a non-empty text means the article has arrived.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().length() > 0;
            }
        }));
        assertEquals("如何看懂工资条", ((TextView) article.findViewById(R.id.title)).getText().toString());
        assertTrue(text.getText().toString().startsWith("工资条由底薪"));
    }
}
