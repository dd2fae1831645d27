package com.taldavel.libsly.view.good;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Popup over a view that floats an image up by DISTANCE dp while fading it out, then closes.
 */
public class GoodView extends PopupWindow implements IGoodView {

    private final ImageView mImage;
    private final int mDistance;
    /**
     * The animation now playing; an ending animation closes the popup only if it is still this one.
     */
    private Animation mAnimation;

    public GoodView(Context context) {
        super(context);
        // DISTANCE is in dp and scaled to pixels; e.g. a DISTANCE of 40 at density 2.0 gives 80
        // pixels.
        mDistance = (int) (DISTANCE * context.getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        // The image sits in the bottom part of the popup and rises through the padded top part.
        mImage.setPadding(0, mDistance, 0, 0);
        setContentView(mImage);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither touchable nor focusable, so touches go through to what lies under the popup.
        setTouchable(false);
        setFocusable(false);
    }

    public void setImage(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }

    /**
     * Shows the popup centred just above the view and plays the animation once.
     */
    public void show(View view) {
        // Cuts off any earlier show first, so only one animation is ever live.
        reset();
        // Measured without limits so the popup is exactly the image plus its top padding.
        mImage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = mImage.getMeasuredWidth(), h = mImage.getMeasuredHeight();
        setWidth(w);
        setHeight(h);
        // The x offset centres the popup over the view; a drop-down starts at the view's bottom,
        // so moving up by the view's height plus the popup's puts the popup's bottom on the view's
        // top.
        showAsDropDown(view, (view.getWidth() - w) / 2, -view.getHeight() - h);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, FROM_Y_DELTA, -mDistance));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        // Keeps the last frame so the image does not jump back before the popup closes.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Dismissal is posted to run after the animation callback has returned.
                mImage.post(new Runnable() {
                    @Override
                    public void run() {
                        // An end from an animation that reset or a newer show replaced must not
                        // close the current popup.
                        if (mAnimation == animation) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimation = set;
        mImage.startAnimation(set);
    }

    /**
     * Stops a running animation and closes the popup.
     */
    public void reset() {
        // Cleared before stopping the animation, so an end reported for the old one never matches.
        mAnimation = null;
        mImage.clearAnimation();
        dismiss();
    }
}
