package com.ralvefen.camp.luo.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around list rows: the horizontal space on both sides of each row, the vertical space
 * under each row and above the first one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontal;
    private int mVertical;

    public SpacesItemDecoration(int horizontal, int vertical) {
        mHorizontal = horizontal;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first row gets top space; with vertical 8 the gap between rows is 8, not 16.
        int top = parent.getChildAdapterPosition(view) == 0 ? mVertical : 0;
        outRect.set(mHorizontal, top, mHorizontal, mVertical);
    }
}
