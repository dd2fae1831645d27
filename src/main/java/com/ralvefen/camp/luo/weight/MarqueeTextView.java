package com.ralvefen.camp.luo.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line text that scrolls when too long, without needing focus.
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Marquee needs a single line; text that fits does not scroll.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Marquee runs only on focused views, so this one always says it is.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
