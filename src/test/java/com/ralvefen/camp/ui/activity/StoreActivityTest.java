/*
 * Opens the store list against the test backend and waits until a known store name is rendered in
 * its rows. It then taps the first row, builds the store page from the intent that tap started,
 * and checks the name, address and the number text shown there. Tapping the phone must start a
 * dial intent carrying the store's number. The fake dialler has to be installed first, because the
 * screen checks that some app can take the intent.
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

/** Job 16: the service stores; a store's page and dialling it. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop();
    }

    @Test
    public void aStoreOpensWithItsPlaceAndDialsItsPhone() throws Exception {
        // Must run before the store page opens; otherwise no activity resolves tel: intents.
        ScreenSupport.dialer();
        final StoreActivity stores = Robolectric.buildActivity(StoreActivity.class).setup().get();
        assertTrue(Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenSupport.texts(stores.mRecyclerView).contains("郑州航空港门店");
            }
        }));
        // Row 0 with id 0 taps the centre of the row view itself, through the list's touch
        // dispatch rather than performClick.
        ScreenSupport.tap(stores.mRecyclerView, 0, 0);
        // The intent the tap started is replayed here, so the store page reads the same extras a
        // real launch would carry.
        InfoWinActivity store = Robolectric.buildActivity(InfoWinActivity.class,
                shadowOf(stores).getNextStartedActivity()).setup().get();
        String shown = ScreenSupport.texts(store.getWindow().getDecorView());
        assertTrue(shown.contains("苏州园区门店") && shown.contains("苏州工业园区现代大道10号") && shown.contains("31.30"));
        // The dial intent's data must be the tel: URI built from the store's phone field.
        store.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0512-6000001", dial.getDataString());
    }
}
