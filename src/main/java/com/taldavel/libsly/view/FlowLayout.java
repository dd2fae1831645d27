/*
 * Measures every child with the parent's specs, then runs one row walk twice: during measure to
 * find the height needed, and during layout to place each child. The width_space and height_space
 * attributes set the gaps between children and between rows.
 */
package com.taldavel.libsly.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taldavel.libsly.R;

/**
 * Lays its children out left to right, starting a new row when the next one does not fit.
 */
public class FlowLayout extends ViewGroup {

    private int mWidthSpace;
    private int mHeightSpace;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        mWidthSpace = a.getDimensionPixelSize(R.styleable.FlowLayout_width_space, 0);
        mHeightSpace = a.getDimensionPixelSize(R.styleable.FlowLayout_height_space, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured first, because arrange reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is always the spec size, while height is the walked height limited by the spec
        // through resolveSize.
        setMeasuredDimension(width, resolveSize(arrange(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /**
     * Walks the rows for the given width, laying the children out if asked; returns the height used.
     */
    private int arrange(int width, boolean layout) {
        int left = getPaddingLeft(), right = width - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > left check keeps a child wider than the row on a row of its own instead of
            // wrapping before it. For example, with left 0, right 100 and no spacing, children 60
            // and 50 wide wrap, because 60 + 50 > 100.
            if (x > left && x + w > right) {
                x = left;
                y += lineHeight + mHeightSpace;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + mWidthSpace;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row's height is added here, because the loop adds a row's height only when it
        // wraps.
        return y + lineHeight + getPaddingBottom();
    }
}
