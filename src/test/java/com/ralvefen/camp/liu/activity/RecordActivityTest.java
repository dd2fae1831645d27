package com.ralvefen.camp.liu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.Backend;
import com.ralvefen.camp.R;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.model.Member;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 36: the inviter reads an invitee's records of each status from "my invites". */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void inviterReadsTheRecords() throws Exception {
        Backend.login("13800000002", "123456");
        Member m = AppConfig.getMember();
        CampFactory.getRequestSingleton().addEnrollRecord(m.data.id, m.sign, m.timestamp, "5", "").toBlocking().first();
        Backend.login("13800000001", "123456");
        final MyInviteActivity mine = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        final RecyclerView invitees = (RecyclerView) mine.findViewById(R.id.rv_invite);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invitees.getChildCount() == 1;
            }
        }));
        assertEquals("手机组装", ((TextView) invitees.getChildAt(0).findViewById(R.id.tv_entry_place)).getText().toString());
        invitees.getChildAt(0).performClick();
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        }));
        assertEquals("新报名", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail)).getText().toString());
    }
}
