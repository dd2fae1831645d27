/*
 * Reserves a strip of mSize pixels after every child in getItemOffsets, then paints it in onDraw.
 * In a vertical list the strip sits below each row and spans the list's width inside its padding.
 * In any other orientation it sits to the right of each item and spans the height inside the
 * padding. The two methods must agree on the side and size, or the line would overlap content.
 */
package com.ralvefen.camp.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid divider after each row of a linear list: a line under every row of a vertical list, or to
 * the right of every item of a horizontal one.
 */
public class RecycleDivider extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private int mSize;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleDivider(Context context, int orientation) {
        // Defaults to a 1-pixel light grey line.
        this(context, orientation, 1, Color.parseColor("#E5E5E5"));
    }

    public RecycleDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        // Used directly as a pixel size, both for the reserved gap and for the painted rectangle.
        mSize = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than LinearLayoutManager.VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached are drawn, so off-screen rows cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Example: a row with bottom 200 and bottomMargin 10, with mSize 1, gets a line
                // from y=210 to y=211, the space getItemOffsets reserved past the margin.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                // Same as the vertical case, but on the x axis: the strip starts at the item's
                // right edge plus its right margin.
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
