package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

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

/** Job 12: my enrolments, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class EnrollActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    /** Opens the list and waits until it shows this text. */
    private static EnrollActivity open(final String text) throws Exception {
        final EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenSupport.texts(enroll.mRecyclerView).contains(text);
            }
        }));
        return enroll;
    }

    @Test
    public void anEnrolmentIsListedAndCancelled() throws Exception {
        Backend.login("13800000002", "123456");
        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().addEnrollRecord(m.data.id, m.sign, m.timestamp, "3", "").toBlocking().first();
        final EnrollActivity enroll = open("寒暑假工");
        assertEquals("寒假工 普工", ((TextView) enroll.mRecyclerView.getChildAt(0).findViewById(R.id.tv_explain)).getText().toString());
        ScreenSupport.tap(enroll.mRecyclerView, 0, R.id.tv_cancel);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "取消报名成功".equals(ScreenSupport.toast());
            }
        }));
        open("暂无报名");
    }

    @Test
    public void loggedOutOpensLogin() throws Exception {
        EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(enroll).getNextStartedActivity().getComponent().getClassName());
    }
}
