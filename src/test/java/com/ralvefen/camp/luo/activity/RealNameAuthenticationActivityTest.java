/*
 * Drives the real-name verification screen in Robolectric against the local test backend, and
 * supplies the static helpers other screen tests call. Each test first registers and logs in a
 * fresh member through the request service, so it starts unverified. Helpers then fill the form's
 * two text fields, choose photos through the picker dialog and press confirm. waitToast and
 * prompted poll through Backend.waitFor until the main thread shows the expected toast or dialog.
 * The server starts once before the class and stops after it, so all tests share its state.
 */
package com.ralvefen.camp.luo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.lib.CampService;
import com.ralvefen.camp.ui.activity.PerfectInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import backend.CampServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Job 25: a new member sends name, ID number and both ID photos for review; and the form's checks.
 * Also holds the helpers the other job tests of this range share.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationActivityTest {

    /**
     * Runs once for the class; every test below needs the backend up before its first request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** The text of the last toast shown, or "". */
    public static String toast() {
        // The custom toast layout puts its text in R.id.tv_txt, so the text is read from that
        // view. Returning "" when no toast exists lets callers compare with equals and skip a null
        // check.
        return ShadowToast.getLatestToast() == null ? "" : String.valueOf(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_txt)).getText());
    }

    /** Waits for a showing prompt dialog with this title. */
    public static boolean prompted(final String title) throws Exception {
        return Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Dismissed dialogs stay in the shown list, so isShowing is checked before the
                // title is looked up. A dialog without R.id.title yields null, which fails the
                // instanceof test.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    View t = d.isShowing() ? d.findViewById(R.id.title) : null;
                    if (t instanceof TextView && title.equals(((TextView) t).getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Registers a new member (not verified, no card) and logs in as that member. */
    public static void newMember(String phone) {
        CampService request = CampFactory.getRequestSingleton();
        // The SMS request must come first, because registration reuses the code the test server
        // recorded for this phone. Each caller passes an unused phone so the member is new.
        request.getSms(phone).toBlocking().first();
        request.registerL(phone, "新工友", CampServer.lastSms(phone), "123456", "110101199001011234").toBlocking().first();
        Backend.login(phone, "123456");
    }

    /**
     * A click, then the main looper runs. ButterKnife's click debouncing is a static flag that a
     * test ending between a click and its re-enabling post would leave off for later tests.
     */
    public static void click(View view) throws Exception {
        // Reflection sets the private static flag back to true before every click, whatever an
        // earlier click left it as. Idling the main looper afterwards runs the handlers the click
        // posted.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on a list row (the lists watch touches, not clicks). */
    public static void tap(RecyclerView list, View row) {
        // Touch coordinates are the row's centre in the list's own space; a row at left 0 and
        // width 300 gives x = 0 + 150 = 150.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down at time 0 and an up at 10 ms on the same point form one short tap for the list's
        // touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Polls until the latest toast's text equals text exactly and returns Backend.waitFor's
     * result; a different or absent toast keeps it waiting.
     */
    public static boolean waitToast(final String text) throws Exception {
        return Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /**
     * Each form row is a compound view whose editable field has the id tv_flag, so the field is
     * looked up inside its own row.
     */
    private static void fill(RealNameAuthenticationActivity screen, String name, String card) {
        ((EditText) screen.findViewById(R.id.nsv_name).findViewById(R.id.tv_flag)).setText(name);
        ((EditText) screen.findViewById(R.id.nsv_card).findViewById(R.id.tv_flag)).setText(card);
    }

    /** Taps the photo box, then "相册" in the picker dialog. */
    private static void pickPhoto(RealNameAuthenticationActivity screen, int box) throws Exception {
        click(screen.findViewById(box));
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Position 1 and id 1 select the second list entry; the view argument is null because no
        // row view is handed to the handler.
        items.performItemClick(null, 1, 1);
    }

    @Test
    public void sendNameCardAndPhotosForReview() throws Exception {
        newMember("13900000025");
        // setup() takes the activity through create, start and resume, so the form is laid out
        // before it is filled.
        final RealNameAuthenticationActivity screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        // This ID number ends in a lowercase x, and the test expects it to pass the form's check.
        fill(screen, "王新", "11010119900101123x");
        pickPhoto(screen, R.id.siv_card_positive);
        pickPhoto(screen, R.id.siv_card_opposite);
        click(screen.findViewById(R.id.btn_confirm));
        assertTrue(waitToast("信息已提交，请等待审核"));
        // After a successful submit the screen closes, and the member cached in AppConfig is
        // updated: authing becomes "1" and the name is the one sent.
        assertTrue(screen.isFinishing());
        assertEquals("1", AppConfig.getMember().data.authing);
        assertEquals("王新", AppConfig.getMember().data.name);
    }

    @Test
    public void theOtherFormSendsTheIdPhotosWithoutLoggingThem() throws Exception {
        // A separate phone keeps this member distinct from the other tests' members on the shared
        // server.
        newMember("13900000225");
        PerfectInfoActivity screen = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.nsv_name).findViewById(R.id.tv_flag)).setText("王新");
        ((EditText) screen.findViewById(R.id.nsv_card).findViewById(R.id.tv_flag)).setText("110101199001011234");
        // Unlike pickPhoto, the photo boxes on this form are pressed directly, and no picker item
        // is chosen before confirm.
        click(screen.findViewById(R.id.siv_card_positive));
        click(screen.findViewById(R.id.siv_card_opposite));
        click(screen.findViewById(R.id.btn_confirm));
        assertTrue(waitToast("信息已提交，请等待审核"));
        assertEquals("1", AppConfig.getMember().data.authing);
        // Any run of 200 characters from the Base64 alphabet counts as an encoded image. A match
        // anywhere in a log message fails the test, and the log tag serves as the failure message
        // so the logger can be found.
        Pattern base64 = Pattern.compile("[A-Za-z0-9+/]{200}");
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.tag, base64.matcher(log.msg).find());
        }
    }

    @Test
    public void theFormRefusesAMissingNameABadIdOrMissingPhotos() throws Exception {
        newMember("13900000026");
        RealNameAuthenticationActivity screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        // With an empty form the name is checked first, so only the name message appears.
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("请输入您的姓名", toast());
        // This number has seventeen characters, one fewer than the accepted numbers, so the ID
        // check refuses it.
        fill(screen, "王新", "11010119900101123");
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("身份证号有误!", toast());
        fill(screen, "王新", "110101199001011234");
        // Only the front photo is chosen, so the photo check still refuses. authing staying "0"
        // then shows that no refused submit changed the cached member.
        pickPhoto(screen, R.id.siv_card_positive);
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("请上传身份证正反面照片", toast());
        assertEquals("0", AppConfig.getMember().data.authing);
    }
}
