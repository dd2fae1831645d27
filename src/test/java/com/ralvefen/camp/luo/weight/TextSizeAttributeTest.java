/*
 * Checks that BaoZhaView and TextListView turn an sp text size from their XML attributes into
 * pixels exactly once on an xhdpi screen. The expected size is taken from the display's
 * scaledDensity, and each text view must match it within half a pixel.
 */
package com.ralvefen.camp.luo.weight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvefen.camp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A text size given in XML is shown at that size on a dense screen, in both rows that read it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TextSizeAttributeTest {

    @Test
    public void xmlTextSizeIsScaledOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // On xhdpi at the default font scale, scaledDensity is 2, so 14sp is 28px; scaling twice
        // would give 56px and fail every assert.
        float px = 14 * activity.getResources().getDisplayMetrics().scaledDensity;

        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.bzv_text_size, "14sp").build();
        BaoZhaView row = new BaoZhaView(activity, attrs);
        assertEquals(px, row.getLeftTv().getTextSize(), 0.5f);
        assertEquals(px, row.getRightTv().getTextSize(), 0.5f);

        // The list view reads its own attribute, so it gets a separate attribute set with the same
        // 14sp.
        attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tlv_text_size, "14sp").build();
        TextListView list = new TextListView(activity, attrs);
        assertEquals(px, ((TextView) list.findViewById(R.id.center_text)).getTextSize(), 0.5f);
    }
}
