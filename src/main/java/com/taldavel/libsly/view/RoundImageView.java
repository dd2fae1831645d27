/*
 * Clips the image's drawing to a path rebuilt on every draw from the current size. The path is a
 * centred circle whose radius is half the smaller side when circle is set, and otherwise a rounded
 * rectangle using the radius attribute.
 */
package com.taldavel.libsly.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldavel.libsly.R;

/**
 * ImageView clipped to a circle, or to a rectangle with rounded corners of the given radius.
 */
public class RoundImageView extends ImageView {

    private boolean mCircle;
    private float mRadius;
    /**
     * The path and rect are reused across draws so onDraw allocates nothing, and reset() clears
     * the previous shape.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mCircle = a.getBoolean(R.styleable.RoundImageView_circle, false);
        mRadius = a.getDimension(R.styleable.RoundImageView_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        mPath.reset();
        if (mCircle) {
            mPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        } else {
            mRect.set(0, 0, w, h);
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        // save and restore limit the clip to the image's own drawing, so drawing after it on the
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
