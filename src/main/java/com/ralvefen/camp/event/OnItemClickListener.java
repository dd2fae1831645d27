package com.ralvefen.camp.event;

import android.view.View;

/**
 * Fired when a whole row is tapped, with its adapter position.
 */
public interface OnItemClickListener {
    /**
     * @param view item view
     * @param position clicked position
     */
    void onItemClick(View view, int position);
}
