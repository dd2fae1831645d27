package com.ralvefen.camp.event;

import android.view.View;

/**
 * Fired from a row's enroll button, with the adapter position of that row.
 */
public interface OnEnrollListener {
    /***
     * @param view button
     * @param position 报名position
     */
    void onEnroll(View view, int position);
}
