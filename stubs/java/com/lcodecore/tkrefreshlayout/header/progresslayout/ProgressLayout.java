// Stand-in for TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout).
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Header showing a spinning progress circle on a white disc.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {

    private final ProgressBar progress;

    public ProgressLayout(Context context) {
        super(context);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.WHITE);
        setBackgroundDrawable(disc);
        setLayoutParams(new LayoutParams(size, size));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size * 3 / 4, size * 3 / 4, Gravity.CENTER));
    }

    /** The spinner takes the first colour. */
    public void setColorSchemeResources(int... colorResIds) {
        // Colours after the first are ignored; the library's header cycles its arc through every
        // colour given.
        progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), colorResIds[0]),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public View getView() {
        return this;
    }
}
