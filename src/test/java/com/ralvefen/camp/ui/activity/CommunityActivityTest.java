/*
 * Tests the company board end to end against the local backend: listing posts by company and by
 * type tab, publishing with a picture, the picture limit, replies and replies to replies, likes,
 * deletes, and what a guest may do. Server state is set up through the app's own request service,
 * called blocking. Each outcome is checked both in the row views and in the board read back from
 * the server as JSON. Rows are read by position, so a test that checks row 0 first posts the text
 * it expects on top, and openBoard waits until that text is the first row.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.ImageItem;
import com.ralvefen.camp.model.Member;
import com.ralvefen.camp.ui.fragment.CommunitySingleFragment;
import com.ralvefen.camp.view.PraiseView;
import com.ralvefen.camp.view.TitleView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Jobs 17 to 21: browse the board, publish, reply, like and delete, through CommunityActivity. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * Reads the latest custom toast's message from its tv_txt view, and gives "" when no toast has
     * shown, so comparisons never meet null.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : String.valueOf(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_txt)).getText());
    }

    /** A finger tap in the middle of the view, through the window as a person's touch goes. */
    public static void tap(View v) {
        // getLocationInWindow gives the view's top-left corner in window coordinates, and half the
        // size is added to reach the center; for example, a 100x40 view at (20, 300) is tapped at
        // (70, 320).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        // Both events share the down time t, and the up comes 50 ms later, so together they form
        // one short press.
        long t = SystemClock.uptimeMillis();
        // Dispatching from the root lets every parent on the way see the touch, unlike
        // performClick on the view itself.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Posts through the app's request service as the given member (the server state other screens show). */
    public static String post(String phone, String text) {
        // Logs in first because the request is signed with the member fields the login stores;
        // this member stays logged in afterwards.
        Backend.login(phone, "123456");
        Member m = AppConfig.getMember();
        // toBlocking().first() waits for the reply, and the new post's id is read from its data
        // object.
        return CampFactory.getRequestSingleton().bbs_add(m.data.id, m.sign, m.timestamp, text, "", "#", "0", "1")
                .toBlocking().first().getAsJsonObject("data").get("id").getAsString();
    }

    /** The board as the server keeps it, all posts. */
    static JsonArray board() {
        // Page 1 with a page size of 50 is taken as the whole board, which is enough for the few
        // posts these tests create.
        return CampFactory.getRequestSingleton().getAllBBS("1", "50", null).toBlocking().first()
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    static JsonObject onBoard(String id) {
        // Linear search by id; it returns null once the post is gone, which the delete test relies
        // on.
        for (JsonElement post : board()) {
            if (post.getAsJsonObject().get("id").getAsString().equals(id)) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens company 1's board logged in as the worker and waits for the first row showing text. */
    static CommunityActivity openBoard(final String text) throws Exception {
        Backend.login("13800000002", "123456");
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class,
                CommunityActivity.getIntent(AppConfig.getContext(), "1", "华东电子厂")).setup().get();
        final RecyclerView rows = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        // Waiting for the expected text on row 0, not just for any row, makes sure the newest post
        // has been loaded before later reads by position.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 0 && text.equals(content(rows, 0));
            }
        }));
        return activity;
    }

    static RecyclerView rows(CommunityActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.mRecyclerView);
    }

    /** The texts a row's view shows (a TextView's own, or those of the TextViews inside it). */
    public static String text(RecyclerView rows, int index, int id) {
        return text(rows.getChildAt(index).findViewById(id));
    }

    /** A post's content: the first text inside its ExpandTextView (the rest is the expand word); "" on a footer row. */
    public static String content(RecyclerView rows, int index) {
        View v = rows.getChildAt(index).findViewById(R.id.etv_content);
        // Descends through first children until it reaches a TextView; a row without etv_content
        // gives null and so returns "".
        while (v != null && !(v instanceof TextView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    public static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        // Joins the texts of all nested TextViews in child order with no separator; a view that is
        // neither a TextView nor a ViewGroup gives "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return Backend.waitFor(condition);
    }

    static JsonArray replies(String postid) {
        // Requires the post to still be on the board, because onBoard returns null for a missing
        // post.
        return onBoard(postid).getAsJsonObject("_replylist").getAsJsonArray("list");
    }

    public static String reply(String phone, String postid, String text) {
        Backend.login(phone, "123456");
        Member m = AppConfig.getMember();
        // Signed as the member just logged in; the new reply's id is returned so a later reply's
        // replyid can be compared with it.
        return CampFactory.getRequestSingleton().bbs_reply_add(postid, m.data.id, m.sign, m.timestamp, text)
                .toBlocking().first().getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void browseShowsThePostsOfTheCompanyAndOfATypeTab() throws Exception {
        // Post order matters: the later post is on top, so it is row 0 and this one is row 1.
        post("13800000001", "宿舍几人一间？");
        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().bbs_add(m.data.id, m.sign, m.timestamp, "工资5000", "", "#", "2", "1")
                .toBlocking().first();
        CommunityActivity board = openBoard("工资5000");
        RecyclerView rows = rows(board);
        assertEquals("宿舍几人一间？", content(rows, 1));
        assertEquals("张队长", text(rows, 1, R.id.tv_name));
        assertEquals("问情况", text(rows, 1, R.id.tv_type));
        assertEquals("普工 包吃住", text(rows, 1, R.id.tv_company));
        ((TabLayout) board.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        RecyclerView tab = null;
        // Searches the manager's fragments for the tab's list; the last CommunitySingleFragment
        // that has a view wins.
        for (Fragment f : board.getSupportFragmentManager().getFragments()) {
            tab = f instanceof CommunitySingleFragment && f.getView() != null
                    ? (RecyclerView) f.getView().findViewById(R.id.mRecyclerView) : tab;
        }
        final RecyclerView single = tab;
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return single.getChildCount() > 0 && "宿舍几人一间？".equals(content(single, 0));
            }
        }));
        // The tab's data holds only one post, so the post of the other type was left out.
        assertEquals(1, ((BaseQuickAdapter) single.getAdapter()).getData().size());
    }

    @Test
    public void publishWithTypeAndPictureGoesOnTopOfTheBoard() throws Exception {
        post("13800000001", "食堂怎么样？");
        CommunityActivity board = openBoard("食堂怎么样？");
        board.findViewById(R.id.ib_recommend).performClick();
        // The publish screen is opened for a result, so its intent is kept in order to hand the
        // result back later.
        Intent asked = shadowOf(board).getNextStartedActivityForResult().intent;
        final PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, asked).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("这个月工资5200");
        publish.findViewById(R.id.rb_sgz).performClick();
        final RecyclerView pictures = (RecyclerView) publish.findViewById(R.id.mRecyclerView);
        // Tapping the first tile adds a picture, and the wait is for two items: the picture plus
        // the add tile.
        tap(pictures.getChildAt(0));
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pictures.getAdapter().getItemCount() == 2;
            }
        }));
        ((TitleView) publish.findViewById(R.id.title)).title_right_txt.performClick();
        // The title's right text is the send action, and the screen finishes once the server
        // accepts the post.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return publish.isFinishing();
            }
        }));
        assertEquals("发表成功", toast());
        // Robolectric does not deliver activity results on its own, so the result is handed to the
        // board, and the main looper is run so the board can show the new post.
        shadowOf(board).receiveResult(asked, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("这个月工资5200", content(rows(board), 0));
        assertEquals("晒工资", text(rows(board), 0, R.id.tv_type));
        // Also checks the server copy: the rb_sgz choice is stored as type "2", the company from
        // the intent as "1", and the post has one picture.
        JsonObject top = board().get(0).getAsJsonObject();
        assertEquals("这个月工资5200", top.get("text").getAsString());
        assertEquals("2", top.get("type").getAsString());
        assertEquals("1", top.get("companyid").getAsString());
        assertEquals(1, top.getAsJsonArray("pictures").size());
    }

    @Test
    public void eightPicturesKeepTheAddTileForANinth() throws Exception {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        final RecyclerView pictures = (RecyclerView) publish.findViewById(R.id.mRecyclerView);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) pictures.getAdapter();
        // The expected count after tap i is i+1 while i is below 9 (i pictures plus the add tile)
        // and stays at 9 on the ninth tap; for example, tap 8 gives 9 items and so does tap 9.
        for (int i = 1; i <= 9; i++) {
            final int items = i < 9 ? i + 1 : 9;
            tap(pictures.getChildAt(0));
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waiting for the layout to settle as well makes getChildAt(0) in the next
                    // round a laid-out view.
                    return adapter.getItemCount() == items && !pictures.isLayoutRequested();
                }
            }));
        }
        // After the ninth tap, item 8 must carry the picker flag, and a further tap only shows the
        // limit toast.
        assertTrue(((ImageItem) adapter.getItem(8)).picker);
        tap(pictures.getChildAt(0));
        assertEquals("不能再添加图片了", toast());
    }

    /**
     * The tall screen lets at least two rows, with their reply lists, be laid out, since row 1 is
     * read later.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void replyToThePostThenToAReply() throws Exception {
        // An older post with its own reply sits below the tested one, so a reply target can be
        // picked under a different post later.
        reply("13800000001", post("13800000001", "几号发工资？"), "十号");
        final String id = post("13800000001", "哪里体检？");
        final String first = reply("13800000001", id, "去市医院");
        final RecyclerView rows = rows(openBoard("哪里体检？"));
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_publish_content)).setText("谢谢");
        // Sent as the worker who opened the board, so the reply list shows the worker's name
        // before the text.
        tap(rows.getChildAt(0).findViewById(R.id.tv_publish));
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies(id).size() == 2 && text(rows, 0, R.id.mCommentListView).contains("李工友 : 谢谢");
            }
        }));
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.mCommentListView)).getChildAt(0)
                .findViewById(R.id.tv_comment).performClick();
        // Tapping the first reply makes it the reply target and fills the input with a reply
        // prefix.
        EditText input = (EditText) rows.getChildAt(0).findViewById(R.id.et_publish_content);
        assertEquals("回复张队长:", input.getText().toString());
        // append keeps the prefix, but the server copy below holds only the typed text.
        input.append("几点去？");
        tap(rows.getChildAt(0).findViewById(R.id.tv_publish));
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies(id).size() == 3 && text(rows, 0, R.id.mCommentListView).contains("李工友 回复 张队长 : 几点去？");
            }
        }));
        JsonObject last = replies(id).get(2).getAsJsonObject();
        // The new reply points at the captain's first reply by its id.
        assertEquals(first, last.get("replyid").getAsString());
        assertEquals("几点去？", last.get("text").getAsString());
        // A reply chosen under another post is not this post's reply target.
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.mCommentListView)).getChildAt(0)
                .findViewById(R.id.tv_comment).performClick();
        // The target was picked under row 1 and the prefix is typed by hand, yet the reply sent
        // here must have replyid "0", a plain reply to this post.
        input.setText("回复张队长:明早几点集合？");
        tap(rows.getChildAt(0).findViewById(R.id.tv_publish));
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies(id).size() == 4;
            }
        }));
        assertEquals("0", replies(id).get(3).getAsJsonObject().get("replyid").getAsString());
    }

    @Test
    public void likeThenUnlike() throws Exception {
        final String id = post("13800000001", "加班多吗？");
        final RecyclerView rows = rows(openBoard("加班多吗？"));
        // The tap goes through the row, so the like view's own touch handling runs.
        tap(rows.getChildAt(0).findViewById(R.id.mPraiseView));
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on the server's like list first, then checks the view once the server
                // agrees.
                return onBoard(id).getAsJsonArray("_dinglist").size() == 1;
            }
        }));
        assertTrue(((PraiseView) rows.getChildAt(0).findViewById(R.id.mPraiseView)).getStatus());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.mPraiseListView).getVisibility());
        tap(rows.getChildAt(0).findViewById(R.id.mPraiseView));
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return onBoard(id).getAsJsonArray("_dinglist").size() == 0;
            }
        }));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.mPraiseListView).getVisibility());
    }

    @Test
    public void deleteOwnReplyThenOwnPost() throws Exception {
        // Posted first so that it sits under the worker's post and becomes row 0 once that post is
        // deleted.
        post("13800000001", "别人的帖子");
        final String id = post("13800000002", "想换厂");
        reply("13800000001", id, "欢迎来");
        reply("13800000002", id, "谢谢队长");
        final RecyclerView rows = rows(openBoard("想换厂"));
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.mCommentListView)).getChildAt(1)
                .findViewById(R.id.tv_comment).performClick();
        // Child 1 is the worker's own reply, the second one sent; tapping it opened a dialog with
        // a delete action.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies(id).size() == 1 && "删除成功".equals(toast());
            }
        }));
        assertEquals("张队长 : 欢迎来", text(rows, 0, R.id.mCommentListView));
        // The item count is kept so the wait can check that exactly one row went away.
        final int count = rows.getAdapter().getItemCount();
        tap(rows.getChildAt(0).findViewById(R.id.tv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The post delete is confirmed through the alert dialog's positive button before this
        // wait.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return onBoard(id) == null && rows.getAdapter().getItemCount() == count - 1;
            }
        }));
        assertEquals("别人的帖子", content(rows, 0));
    }

    @Test
    public void guestsGoToLoginAndEmptyTextsAreNotSent() throws Exception {
        final String id = post("13800000001", "有宿舍吗？");
        CommunityActivity board = openBoard("有宿舍吗？");
        RecyclerView rows = rows(board);
        // Tapping publish with nothing typed must send no reply, which the reply count of 0 below
        // confirms.
        tap(rows.getChildAt(0).findViewById(R.id.tv_publish));
        board.findViewById(R.id.ib_recommend).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                shadowOf(board).getNextStartedActivityForResult().intent).setup().get();
        ((TitleView) publish.findViewById(R.id.title)).title_right_txt.performClick();
        // The empty question is refused with a toast and the publish screen stays open.
        assertEquals("提问内容不能为空", toast());
        assertTrue(!publish.isFinishing());
        assertEquals(0, replies(id).size());

        // Clearing the stored member and parsing again leaves the app logged out, so the next
        // board is opened as a guest.
        MyPreferenceManager.commitString("member", "");
        AppConfig.parse();
        // This intent builder takes only the company id.
        board = Robolectric.buildActivity(CommunityActivity.class, CommunityActivity.getIntent(AppConfig.getContext(), "1")).setup().get();
        final RecyclerView guest = rows(board);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guest.getChildCount() > 0 && guest.getChildAt(0).findViewById(R.id.tv_delete) != null;
            }
        }));
        // The guest sees no delete button on the top post.
        assertEquals(View.GONE, guest.getChildAt(0).findViewById(R.id.tv_delete).getVisibility());
        board.findViewById(R.id.ib_recommend).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        // A guest's like tap opens login as well.
        tap(guest.getChildAt(0).findViewById(R.id.mPraiseView));
        assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        // One tap on publish (a down and an up touch) opens login once.
        shadowOf(board).clearNextStartedActivities();
        tap(guest.getChildAt(0).findViewById(R.id.tv_publish));
        assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(board).getNextStartedActivity());
        // The guest's like tap sent nothing to the server.
        assertEquals(0, onBoard(id).getAsJsonArray("_dinglist").size());
    }
}
