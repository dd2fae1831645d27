/*
 * A plain LinearLayout that meets the pull-to-refresh header interface while ignoring every
 * callback. Pulling, releasing, refreshing and finishing change nothing in the view itself.
 */
package com.ralvefen.camp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taldavel.libsly.view.refresh.IPullRefreshView;

public class BlankPullRefreshView extends LinearLayout implements IPullRefreshView {

    public BlankPullRefreshView(Context context) {
        this(context, null);
    }

    public BlankPullRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankPullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pull distance and progress are received but not read, so no layout or drawing depends on
     * them.
     */
    @Override
    public void onPullProgress(float pullDistance, float pullProgress) {}

    @Override
    public void onPullFreeHand() {}

    @Override
    public void onPullDowning() {}

    @Override
    public void onPullRefresh() {}

    @Override
    public void onPullFinished() {}

    @Override
    public void onPullHided() {}
}
