/*
 * A RecyclerView subclass that adds no behaviour; it exists so layouts can name it.
 */
package com.ralvefen.camp.luo.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The message list; a plain RecyclerView for layouts.
 */
public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context) {
        // Layout inflation uses the two-argument constructor; this one passes null attributes to
        // it.
        this(context, null);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
