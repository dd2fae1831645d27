package com.ralvefen.camp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The swipe-menu list of the material screen; all behaviour is SwipeMenuRecyclerView's.
 */
public class QuickSwipeMenuRecyclerView extends SwipeMenuRecyclerView {
    public QuickSwipeMenuRecyclerView(Context context) {
        // Both constructors go to the two-argument one, so code and XML creation behave alike.
        this(context, null);
    }

    public QuickSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
