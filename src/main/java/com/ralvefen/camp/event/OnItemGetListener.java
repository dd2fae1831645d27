/*
 * Callback that reports a view, its row position and the related ReplyCont.
 */
package com.ralvefen.camp.event;

import android.view.View;

import com.ralvefen.camp.model.ReplyCont;

public interface OnItemGetListener {
    void onItemGet(View view,int position,ReplyCont cont);
}
