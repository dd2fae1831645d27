/*
 * Checks following a company from its details screen and unfollowing it from the follow list, with
 * the class's backend running throughout. The first test goes from details to list and back to
 * details, waiting each time until the button text, toast or rows change. The second test seeds
 * three follows by blocking calls and taps cancel on two rows before either reply is handled. It
 * expects each reply to remove its own row. The last test only checks that a logged-out list sends
 * the user to login.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.model.Member;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 13: follow a company on its details, then unfollow it from my follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void followThenUnfollowFromTheList() throws Exception {
        Backend.login("13800000002", "123456");
        // CompanyDetailsActivityTest.open builds the details screen for company "5" and hands it
        // back once it is ready for the tap.
        final CompanyDetailsActivity details = CompanyDetailsActivityTest.open("5");
        details.tv_follow.performClick();
        // The button text changes only after the follow reply arrives, so the wait comes before
        // the toast check.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已关注".equals(details.tv_follow.getText().toString());
            }
        }));
        assertEquals("关注成功", ScreenSupport.toast());

        // The list is built after the follow succeeded, so its first load must already contain
        // company 5's row.
        final FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenSupport.texts(follow.mRecyclerView).contains("手机组装");
            }
        }));
        assertTrue(ScreenSupport.texts(follow.mRecyclerView).contains("电子厂 长白班"));
        ScreenSupport.tap(follow.mRecyclerView, 0, R.id.tv_cancel);
        // The toast is waited for first; removing the row is checked separately, since it may
        // happen on a later pass of the looper.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "取消关注成功".equals(ScreenSupport.toast());
            }
        }));
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ScreenSupport.texts(follow.mRecyclerView).contains("手机组装");
            }
        }));
        // Reopening company 5 shows the unfollowed label again, so the backend state changed as
        // well as the list.
        assertEquals("马上关注", CompanyDetailsActivityTest.open("5").tv_follow.getText().toString());
    }

    @Test
    public void twoQuickUnfollowsEachRemoveTheirOwnRow() throws Exception {
        Backend.login("13800000001", "123456");
        Member m = AppConfig.getMember();
        // Follows are added in the order 1, 2, 3 with blocking calls, before the screen loads.
        for (String id : new String[]{"1", "2", "3"}) {
            CampFactory.getRequestSingleton().addFollow(m.data.id, m.sign, m.timestamp, id).toBlocking().first();
        }
        final FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three data items alone are not enough: row 1 must also be laid out as a child
                // view, or the second tap would have no view to hit.
                return ((BaseQuickAdapter) follow.mRecyclerView.getAdapter()).getData().size() == 3
                        && follow.mRecyclerView.getChildCount() > 1;
            }
        }));
        // Rows, newest first: 寒暑假工, 操作工 日结, 普工 包吃住. Both taps come before either reply is handled.
        ScreenSupport.tap(follow.mRecyclerView, 0, R.id.tv_cancel);
        // Half a second passes between the taps, and row 1 is still addressed by its position as
        // it was laid out before any removal.
        Thread.sleep(500);
        ScreenSupport.tap(follow.mRecyclerView, 1, R.id.tv_cancel);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String texts = ScreenSupport.texts(follow.mRecyclerView);
                // Only the third row may remain; if a reply removed a row by a shifted position, a
                // different row or two rows would go.
                return ((BaseQuickAdapter) follow.mRecyclerView.getAdapter()).getData().size() == 1 && texts.contains("普工 包吃住");
            }
        }));
    }

    @Test
    public void loggedOutOpensLogin() throws Exception {
        // Without a login, setup alone must start LoginActivity.
        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(follow).getNextStartedActivity().getComponent().getClassName());
    }
}
