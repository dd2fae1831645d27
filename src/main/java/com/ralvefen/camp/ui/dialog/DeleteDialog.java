/*
 * Shows a full-width dialog along the bottom of the screen with a delete row and a cancel row. Any
 * click closes the dialog first, and only the delete row then calls the listener set through the
 * chaining setter.
 */
package com.ralvefen.camp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.camp.R;

/**
 * Bottom dialog with a delete item and cancel {@link R.layout#dialog_delete}
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
    private OnDeleteItemClick listener;

    public DeleteDialog(Context context) {
        // This style is applied to the window before the content view and the gravity are set.
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.dialog_delete);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width with wrapped height, anchored to the bottom by the gravity above.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public DeleteDialog setDeleteItemClick(OnDeleteItemClick listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so the dialog is gone even for cancel or when no listener
        // is set.
        dismiss();
        if (v.getId() == R.id.tv_delete && listener != null) listener.onDelete();
    }

    public interface OnDeleteItemClick {
        void onDelete();
    }
}
