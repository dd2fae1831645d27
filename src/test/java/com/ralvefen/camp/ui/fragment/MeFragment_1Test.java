/*
 * Hosts the older personal page in a bare AppCompatActivity and checks that two of its rows open
 * their screens. Each click must start an activity whose component class is the expected screen.
 */
package com.ralvefen.camp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;

import com.ralvefen.camp.R;
import com.ralvefen.camp.ui.activity.EnrollActivity;
import com.ralvefen.camp.ui.activity.FollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older personal page: it opens on the shared layout and its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MeFragment_1Test {

    @Test
    public void rowsOpenTheirScreens() {
        // A plain AppCompatActivity is enough as host, since the fragment brings its own layout.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment_1 me = new MeFragment_1();
        // commitNow adds the fragment at once, so getView is available on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.ssv_enroll).performClick();
        // Each click must start exactly the screen for its row; the next started intent is read
        // and removed from the queue.
        assertEquals(EnrollActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        me.getView().findViewById(R.id.ssv_follow).performClick();
        assertEquals(FollowActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
