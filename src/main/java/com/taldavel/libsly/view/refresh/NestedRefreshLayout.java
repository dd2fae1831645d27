/*
 * Runs a state machine over IPullRefreshView.State with five values: GONE, MOVE_PULL,
 * MOVE_WAIT_REFRESH, MOVE_REFRESH and MOVE_SRPINGBACK. track decides from raw touches whether a
 * pull has begun, and onTouchEvent turns finger travel into an offset through moveTo. On release,
 * the layout either starts a refresh or springs back, and animateTo then drives moveTo with a
 * ValueAnimator. moveTo is the one place that translates header and content, changes state while
 * dragging and reports progress, and the header hears about each change through its
 * IPullRefreshView callbacks.
 */
package com.taldavel.libsly.view.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavel.libsly.R;
import com.taldavel.libsly.view.refresh.IPullRefreshView.State;

/**
 * Pull to refresh: dragging down while the content is at its top pulls a header view down above
 * it; letting go past refreshHeight holds the header there and calls OnRefreshListener.onRefresh()
 * until refreshFinish() springs it back.
 */
public class NestedRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private View mPullView;
    private IPullRefreshView mPull;
    private View mContent;
    /**
     * All are in pixels except the duration. pullViewHeight is the header's laid-out height (60dp
     * by default). pullMaxHeight caps the offset (twice that by default). refreshHeight is the
     * offset past which letting go refreshes (the header height by default). duration is the
     * settle animation length in ms (300 by default).
     */
    private final int mPullViewHeight, mPullMinViewHeight, mPullMaxHeight, mRefreshHeight, mDuration;
    private final int mTouchSlop;
    /**
     * mOffset is the current pull distance, shared by the header and content translations. mDownY
     * is where the gesture began, and mLastY is where the last applied move ended.
     */
    private float mOffset, mDownY, mLastY;
    private boolean mDragging;
    private State mState = State.GONE;
    private OnRefreshListener mListener;
    private ValueAnimator mAnimator;

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NestedRefreshLayout);
        int dp60 = (int) (60 * getResources().getDisplayMetrics().density);
        int pullView = a.getResourceId(R.styleable.NestedRefreshLayout_pullView, 0);
        mPullViewHeight = a.getDimensionPixelSize(R.styleable.NestedRefreshLayout_pullViewHeight, dp60);
        mPullMinViewHeight = a.getDimensionPixelSize(R.styleable.NestedRefreshLayout_pullMinViewHeight, 0);
        mPullMaxHeight = a.getDimensionPixelSize(R.styleable.NestedRefreshLayout_pullMaxHeight, mPullViewHeight * 2);
        mRefreshHeight = a.getDimensionPixelSize(R.styleable.NestedRefreshLayout_refreshHeight, mPullViewHeight);
        mDuration = a.getInt(R.styleable.NestedRefreshLayout_animPlayDuration, 300);
        a.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Without a pullView attribute a DefaultPullView is used. An inflated header must
        // implement IPullRefreshView, or the cast in setPullView throws.
        setPullView(pullView != 0 ? LayoutInflater.from(context).inflate(pullView, this, false) : new DefaultPullView(context));
    }

    /**
     * Replaces the header; the view must implement IPullRefreshView.
     */
    public void setPullView(View pullView) {
        if (mPullView != null) {
            removeView(mPullView);
        }
        mPullView = pullView;
        mPull = (IPullRefreshView) pullView;
        // Adding at index 0 keeps the content as the last child, which onFinishInflate takes as
        // mContent.
        addView(pullView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mPullViewHeight));
        // The current offset carries over, so a header swapped in mid-pull sits where the old one
        // was.
        pullView.setTranslationY(mOffset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Ends a running refresh: the header shows it is done and springs back.
     */
    public void refreshFinish() {
        // Only a running refresh can finish; in any other state the call does nothing.
        if (mState == State.MOVE_REFRESH) {
            mPull.onPullFinished();
            springBack();
        }
    }

    /**
     * refreshFinish runs after ms milliseconds, and it still does nothing if no refresh is running
     * by then.
     */
    public void refreshDelayFinish(int ms) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFinish();
            }
        }, ms);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        // The header is always measured to exactly pullViewHeight, whatever its own layout params
        // say.
        mPullView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mPullViewHeight, MeasureSpec.EXACTLY));
        if (mContent != null) {
            // The content fills the whole layout, and the header takes no room from it.
            mContent.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header sits just above the top edge; pulling moves it and the content down together.
        mPullView.layout(0, -mPullViewHeight, r - l, 0);
        if (mContent != null) {
            mContent.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gesture is taken from children only once track reports a pull, so taps and ordinary
        // scrolls still reach the content.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // track must run here too, because once a gesture is intercepted its later events come
        // only to onTouchEvent.
        if (track(ev) && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Half of the finger's travel, so the header lags behind it.
            moveTo(mOffset + (ev.getY() - mLastY) / 2);
            // mLastY moves after each applied step, so the next delta counts from here. A 40px
            // finger move shifts the header 20px.
            mLastY = ev.getY();
        }
        // Always true, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Follows a gesture and returns whether it is a pull: a downward move past the touch slop
     * while the content cannot scroll further up, and no refresh or spring back is running.
     */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the DOWN point, but mLastY is set only when the drag
                // starts, so the slop distance itself never moves the header.
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && mContent != null && !mContent.canScrollVertically(-1)
                        && (mState == State.GONE || mState == State.MOVE_PULL)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that became a pull is settled; any other gesture leaves the
                // header alone.
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                break;
        }
        return mDragging;
    }

    private void moveTo(float offset) {
        // The offset is clamped to 0..pullMaxHeight. With the default 60dp header at density 2,
        // the maximum is 240px, so a target of 300 stays at 240.
        mOffset = Math.max(0, Math.min(offset, mPullMaxHeight));
        mPullView.setTranslationY(mOffset);
        mContent.setTranslationY(mOffset);
        // State changes only while dragging, and the header hears each change once, when the
        // offset crosses refreshHeight. During animations moveTo only moves the views and reports
        // progress.
        if (mDragging) {
            State state = mOffset >= mRefreshHeight ? State.MOVE_WAIT_REFRESH : State.MOVE_PULL;
            if (state != mState) {
                mState = state;
                if (state == State.MOVE_PULL) {
                    mPull.onPullDowning();
                } else {
                    mPull.onPullFreeHand();
                }
            }
        }
        // Progress counts from pullMinViewHeight and reaches 1 at refreshHeight; the angle stops at 180.
        float progress = Math.max(0, (mOffset - mPullMinViewHeight) / Math.max(1, mRefreshHeight - mPullMinViewHeight));
        // With pullMinViewHeight 0 and refreshHeight 120, an offset of 60 gives progress 0.5 and
        // angle 90, and an offset of 180 gives progress 1.5 and angle 180.
        mPull.onPullProgress(progress, Math.min(progress, 1) * 180);
    }

    private void release() {
        // Letting go past refreshHeight starts a refresh: the header settles at refreshHeight and
        // the listener is called. Below it, the header springs back.
        if (mState == State.MOVE_WAIT_REFRESH) {
            mState = State.MOVE_REFRESH;
            mPull.onPullRefresh();
            // hide is false, so the state stays MOVE_REFRESH until refreshFinish.
            animateTo(mRefreshHeight, false);
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else {
            springBack();
        }
    }

    private void springBack() {
        mState = State.MOVE_SRPINGBACK;
        animateTo(0, true);
    }

    /**
     * Animates the pull distance to target; hide reports the header hidden at the end.
     */
    private void animateTo(float target, final boolean hide) {
        if (mAnimator != null) {
            // The old animator is cancelled first so two animators never drive moveTo at once.
            mAnimator.cancel();
        }
        // The animation starts from the current offset, so a settle continues from wherever the
        // finger left the header.
        mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        if (hide) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a hiding animation returns the state to GONE, which lets track accept a
                    // new pull.
                    mState = State.GONE;
                    mPull.onPullHided();
                }
            });
        }
        mAnimator.start();
    }

    /**
     * Default header: a flip arrow that turns with the pull, beside a line of status text.
     */
    private static class DefaultPullView extends LinearLayout implements IPullRefreshView {

        private final ImageView mImage;
        private final TextView mText;

        DefaultPullView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            mImage = new ImageView(context);
            mImage.setImageResource(R.drawable.ic_default_pull_flip);
            mText = new TextView(context);
            mText.setText(R.string.pulling);
            // 20 raw pixels of space between arrow and text, not scaled for density.
            mText.setPadding(20, 0, 0, 0);
            addView(mImage);
            addView(mText);
        }

        @Override
        public void onPullProgress(float progress, float angle) {
            // Only the arrow reacts to progress; it turns half a circle by the time the offset
            // reaches refreshHeight.
            mImage.setRotation(angle);
        }

        /**
         * Each state callback only swaps the status string; onPullHided and onPullDowning both
         * show the pulling text.
         */
        @Override
        public void onPullFinished() {
            mText.setText(R.string.pulling_refreshfinish);
        }

        @Override
        public void onPullHided() {
            mText.setText(R.string.pulling);
        }

        @Override
        public void onPullFreeHand() {
            mText.setText(R.string.pulling_refresh);
        }

        @Override
        public void onPullDowning() {
            mText.setText(R.string.pulling);
        }

        @Override
        public void onPullRefresh() {
            mText.setText(R.string.pulling_refreshing);
        }
    }
}
