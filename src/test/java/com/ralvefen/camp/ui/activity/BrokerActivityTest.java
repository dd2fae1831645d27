/*
 * Covers the my-captain screen for both roles. As the worker, the test opens the main screen's
 * third tab and follows the captain entry into BrokerActivity, which is built from the intent
 * MainActivity started. It waits for the single captain row, then taps the row's call button with
 * real touch events and checks the dial intent for the captain's number. As the captain, the same
 * screen shows only the no-captain text.
 */
package com.ralvefen.camp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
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

/** Job 32: a worker opens "my captain" from the me tab and dials the captain. */
@RunWith(RobolectricTestRunner.class)
public class BrokerActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void workerDialsTheCaptain() throws Exception {
        Backend.login("13800000002", "123456");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The tab's content is built after the switch to tab 2, so the entry is polled for before
        // it is clicked.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.my_captain) != null;
            }
        });
        main.findViewById(R.id.my_captain).performClick();
        // Robolectric records started activities but does not launch them, so the captured intent
        // is used to build the next screen by hand.
        BrokerActivity broker = Robolectric.buildActivity(BrokerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) broker.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_name) != null;
            }
        }));
        assertEquals("张队长", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        View call = list.getChildAt(0).findViewById(R.id.tv_call);
        // Maps the call button's own rectangle into the list's coordinates, so the touch lands on
        // the button's center and passes through the list as a real tap does.
        Rect at = new Rect();
        call.getDrawingRect(at);
        list.offsetDescendantRectToMyCoords(call, at);
        // A down and then an up at the same point make one tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
        }
        // The button only asks to dial, so the intent is ACTION_DIAL carrying a tel: URI.
        Intent dial = shadowOf(broker).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getData().toString());
    }

    @Test
    public void aCaptainHasNone() throws Exception {
        Backend.login("13800000001", "123456");
        final BrokerActivity broker = Robolectric.buildActivity(BrokerActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls because the no-captain text appears only after the server's reply.
                return "暂未分配队长".equals(String.valueOf(broker.text.getText()));
            }
        }));
    }
}
