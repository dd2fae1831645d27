/*
 * An ImageView that spins its spinner drawable in twelve 30-degree steps: a self-reposting
 * runnable advances the angle and invalidates, and onDraw rotates the canvas about the view centre
 * before drawing the image. start() and stop() toggle the flag that keeps the runnable reposting,
 * and detaching from the window stops it.
 */
package com.taldavel.libsly.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldavel.libsly.R;

public class SpinView extends ImageView {

  private float mRotateDegrees;
  /**
   * Integer division gives 83 ms, so a full turn takes about 12 × 83 = 996 ms.
   */
  private int mFrameTime = 1000 / 12;

  private boolean mNeedToUpdateView;
  private Runnable mUpdateViewRunnable;

  public SpinView(Context context) {
    this(context, null);
  }

  public SpinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    setImageResource(R.drawable.ic_progress_spinner_light);

    mUpdateViewRunnable = new Runnable() {
      @Override
      public void run() {
        mRotateDegrees += 360.0f / 12;
        // Wraps the angle, e.g. 330 + 30 = 360 becomes 0.
        mRotateDegrees = mRotateDegrees < 360 ? mRotateDegrees : mRotateDegrees - 360;
        invalidate();

        if (mNeedToUpdateView) {
          postDelayed(this, mFrameTime);
        }
      }
    };
  }

  public void start() {
    setVisibility(VISIBLE);
    // The guard stops a second runnable chain from being posted, which would double the speed.
    if (!mNeedToUpdateView) {
      mNeedToUpdateView = true;
      post(mUpdateViewRunnable);
    }
  }

  public void stop() {
    if (mNeedToUpdateView) {
      mNeedToUpdateView = false;
      removeCallbacks(mUpdateViewRunnable);
    }
  }

  public void stopAndGone() {
    setVisibility(GONE);
    if (mNeedToUpdateView) {
      mNeedToUpdateView = false;
      removeCallbacks(mUpdateViewRunnable);
    }
  }

  public SpinView setDark(boolean isDark) {
    if (isDark) {
      setImageResource(R.drawable.ic_progress_spinner_dark);
    } else {
      setImageResource(R.drawable.ic_progress_spinner_light);
    }
    return this;
  }

  /**
   * 速度调整
   */
  public void setSpeed(float speedTimes) {
    // 1000 / 12 is integer division first: speed 2 gives 83 / 2.0 = 41.5, truncated to 41 ms; used
    // from the next repost.
    mFrameTime = (int) (1000 / 12 / speedTimes);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.rotate(mRotateDegrees, getWidth() / 2, getHeight() / 2);
    super.onDraw(canvas);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Removes the pending runnable so it does not keep reposting on a detached view.
    stop();
    super.onDetachedFromWindow();
  }
}
