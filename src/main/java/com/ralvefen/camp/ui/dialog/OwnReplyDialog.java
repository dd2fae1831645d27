/*
 * Shows a full-width dialog along the bottom of the screen with copy, delete and cancel rows for
 * one reply. A click always closes the dialog. Then copy or delete calls the matching listener
 * method, while cancel calls nothing.
 */
package com.ralvefen.camp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.camp.R;

/**
 * Bottom dialog for the user's own reply: copy, delete, cancel {@link R.layout#dialog_own_reply}
 */
public class OwnReplyDialog extends Dialog implements View.OnClickListener {
    private OnOwnReplyItemClick listener;

    public OwnReplyDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        // Content must be set before findViewById below, or the three rows would not be found.
        setContentView(R.layout.dialog_own_reply);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Replaces the previous listener.
     */
    public OwnReplyDialog setOwnReplyItemClick(OnOwnReplyItemClick listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no listener set, a click only closes the dialog.
        if (listener == null) return;
        // Cancel matches neither id, so it falls through both branches and calls nothing.
        if (v.getId() == R.id.tv_copy) listener.onCopy();
        else if (v.getId() == R.id.tv_delete) listener.onDelete();
    }

    public interface OnOwnReplyItemClick {
        void onCopy();

        void onDelete();
    }
}
