/*
 * Drives the banner on MainActivity's job page against the test Backend. It first taps as a guest
 * and expects a login prompt and a toast. It then logs in and expects the prize page to open. That
 * page must carry a link built from the member's id, sign and timestamp, and its WebView must load
 * exactly that link.
 */
package com.ralvefen.camp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.luo.activity.LoginActivity;
import com.ralvefen.camp.ui.activity.MainActivity;
import com.ralvefen.camp.ui.activity.PrizeActivity;
import com.ralvefen.camp.ui.activity.ScreenSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The banner tap of the student-job page: the prize page asks for login, then opens with the member's credentials. */
@RunWith(RobolectricTestRunner.class)
public class QualityEnterpriseFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /**
     * Depth-first search that returns the first ConvenientBanner in the view tree, or null while
     * none has been added yet. A view that is not a ViewGroup never enters the loop.
     */
    private static ConvenientBanner banner(View view) {
        if (view instanceof ConvenientBanner) {
            return (ConvenientBanner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ConvenientBanner found = banner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps each page the banner holds (only the prize banner has a link). */
    private static void tapPages(ViewGroup pager) {
        // Only the pages the pager has built are its children, so every one is tapped, since it is
        // not known which one holds the prize item.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
    }

    @Test
    public void thePrizeBannerAsksForLoginThenOpensWithTheMember() throws Exception {
        // The default intent is used, and the job fragment is looked up by its tag.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = main.getSupportFragmentManager().findFragmentByTag("job").getView();
        // Waits until the banner exists and its pager has built at least one page, since banner
        // data comes from the Backend.
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ConvenientBanner b = banner(page);
                return b != null && b.getViewPager().getChildCount() > 0;
            }
        }));
        ViewGroup pager = banner(page).getViewPager();
        tapPages(pager);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请登录后参与抽奖", ScreenSupport.toast());
        // No second started activity shows that only one page reacted to the taps.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        Backend.login("13800000002", "123456");
        // The same pager is tapped again; now that a member exists, the prize page opens instead
        // of login.
        tapPages(pager);
        Intent prize = shadowOf(main).getNextStartedActivity();
        String link = prize.getStringExtra("link");
        // userid=2 is the id of the member logged in with 13800000002, and sign and timestamp come
        // from that login.
        assertEquals("http://app.example/user_api_v2//web/prize.html?id=1&userid=2&sign=" + AppConfig.getMember().sign
                + "&timestamp=" + AppConfig.getMember().timestamp, link);
        PrizeActivity web = Robolectric.buildActivity(PrizeActivity.class, prize).setup().get();
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
