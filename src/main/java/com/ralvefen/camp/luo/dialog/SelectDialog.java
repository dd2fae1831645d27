/*
 * Shows a full-width dialog at the bottom of the screen, listing the given names. Tapping a row
 * closes the dialog and then passes that row's position to the listener. Cancel only closes the
 * dialog, and the listener is not called.
 */
package com.ralvefen.camp.luo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvefen.camp.R;

import java.util.List;

/**
 * Bottom dialog listing names, plus cancel {@link R.layout#dialog_select}; a tap closes it and
 * reports the position.
 */
public class SelectDialog extends Dialog {

    /**
     * The list shows names in the given order, so the position the listener receives indexes that
     * same list. The listener must be non-null, because every tap calls it.
     */
    public SelectDialog(Activity activity, int theme, final SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        setContentView(R.layout.dialog_select);
        getWindow().setGravity(Gravity.BOTTOM);
        // This sizes the window after the content is set: full screen width, and only as tall as
        // the list needs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView list = (ListView) findViewById(R.id.lv_select);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.item_select_dialog, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is told to close before the listener runs.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
