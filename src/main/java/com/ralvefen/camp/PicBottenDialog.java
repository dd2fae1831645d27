/*
 * Shows a full-width sheet pinned to the bottom of the window, with three rows that all go to
 * onClick. The two choice rows are passed to the listener given to setBtnOnClickListener. The
 * cancel row, or any tap while no listener is set, dismisses the dialog.
 */
package com.ralvefen.camp;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom dialog: take a photo, pick from the album, cancel {@link R.layout#dialog_pic_botten}. The
 * listener closes the dialog itself.
 */
public class PicBottenDialog extends Dialog implements View.OnClickListener {
    private BtnOnClickListener listener;

    public PicBottenDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.dialog_pic_botten);
        // Anchors the sheet to the bottom edge and makes it as wide as the screen, with its height
        // fitted to the rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_first).setOnClickListener(this);
        findViewById(R.id.tv_second).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setBtnOnClickListener(BtnOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, even the two choice rows only close the dialog. Otherwise only
        // cancel closes it here. Only three rows are wired, so the final else always means
        // tv_second.
        if (v.getId() == R.id.tv_cancel || listener == null) dismiss();
        else if (v.getId() == R.id.tv_first) listener.firstOnClick();
        else listener.secondOnClick();
    }

    public interface BtnOnClickListener {
        void firstOnClick();

        void secondOnClick();
    }
}
