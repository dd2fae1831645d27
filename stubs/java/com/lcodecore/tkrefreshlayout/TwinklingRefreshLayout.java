// Stand-in for TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * Wraps one scrolling child (the first child in XML). Pulling down while the child is at its top
 * slides the header in, pulling up while it is at its end slides a spinner up from the bottom;
 * released far enough, they stay and onRefresh / onLoadMore is called until finishRefreshing /
 * finishLoadmore. Both float over the content, which does not move.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private final int touchSlop;
    private final float density;
    private View content, header, footer;
    private RefreshListenerAdapter listener;
    /** The view being pulled (header or footer), null when none is. */
    private View pulled;
    /** The view resting in sight while its refresh or load runs, null when none runs. */
    private View active;
    private float downY, pull;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        footer = new ProgressBar(getContext());
        int size = (int) (36 * density);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        footer.setVisibility(INVISIBLE);
        addView(footer, params);
        setHeaderView(new ProgressLayout(getContext()));
    }

    public void setHeaderView(IHeaderView headerView) {
        removeView(header);
        header = headerView.getView();
        LayoutParams params = new LayoutParams(header.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT
                : header.getLayoutParams().width, header.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT
                : header.getLayoutParams().height);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(CENTER_HORIZONTAL);
        header.setVisibility(INVISIBLE);
        addView(header, params);
    }

    /** The header always floats over the content in this stand-in. */
    public void setFloatRefresh(boolean floatRefresh) {
    }

    /** This stand-in never over-scrolls. */
    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    /** Shows the header as refreshing and calls onRefresh once the layout is attached. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                pulled = header;
                release(rest(header));
            }
        });
    }

    public void finishRefreshing() {
        hide(header);
    }

    public void finishLoadmore() {
        hide(footer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return startsPull(e);
    }

    /** Tracks a gesture until it pulls the content past its top or end; true from then on. */
    private boolean startsPull(MotionEvent e) {
        if (active != null || content == null) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulled = null;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - downY;
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                pulled = header;
            } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                pulled = footer;
            }
            return pulled != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pulled == null) {
            // Also reached when no child took the touch: keep the gesture to see whether it pulls.
            startsPull(e);
            return active == null && content != null;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float max = 2 * rest(pulled);
                show(pulled, Math.max(0, Math.min(max, Math.abs(e.getY() - downY) / 2)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull >= rest(pulled)) {
                    release(rest(pulled));
                } else {
                    hide(pulled);
                    pulled = null;
                }
                break;
        }
        return true;
    }

    /** Pull distance at which a view rests fully in sight, 16dp from the edge. */
    private float rest(View view) {
        return view.getHeight() + 16 * density;
    }

    private void show(View view, float distance) {
        pull = distance;
        view.setVisibility(VISIBLE);
        view.animate().cancel();
        view.setTranslationY((view == header ? 1 : -1) * (distance - view.getHeight()));
    }

    /** Moves the pulled view to its resting place and starts the refresh or load. */
    private void release(float distance) {
        View view = pulled;
        pulled = null;
        active = view;
        pull = distance;
        view.setVisibility(VISIBLE);
        view.animate().translationY((view == header ? 1 : -1) * (distance - view.getHeight())).setDuration(200);
        if (listener != null) {
            if (view == header) {
                listener.onRefresh(this);
            } else {
                listener.onLoadMore(this);
            }
        }
    }

    private void hide(final View view) {
        if (active == view) {
            active = null;
        }
        view.animate().translationY((view == header ? -1 : 1) * view.getHeight()).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(INVISIBLE);
                    }
                });
    }
}
