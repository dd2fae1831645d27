/*
 * Builds a dialog anchored to the bottom of the screen whose rows come from items collected by
 * addSheetItem. Calls must run in order: construct, then builder(), which creates the Dialog and
 * finds the title and item container, then the setters that use them, then show(). show() turns
 * each stored item into a white row 50 dp tall and displays the dialog. A tap on a row or on the
 * cancel view dismisses the dialog, and a row tap also passes the row's position to that item's
 * listener.
 */
package com.ralvefen.camp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.camp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of text items and a cancel button {@link R.layout#dialog_action_sheet}. Items may be
 * added before or after {@link #builder()}; they are laid out in {@link #show()}.
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Kept in the order they were added; show() numbers the items from 1 in this order.
     */
    private final List<SheetItem> items = new ArrayList<>();
    private Dialog dialog;
    private TextView tv_title;
    private LinearLayout ll_items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog; items added so far are kept.
     */
    public ActionSheetDialog builder() {
        // The window settings that follow make the sheet span the screen width, take its content's
        // height and sit at the bottom.
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(R.layout.dialog_action_sheet);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title = (TextView) dialog.findViewById(R.id.tv_sheet_title);
        ll_items = (LinearLayout) dialog.findViewById(R.id.ll_sheet_items);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * tv_title is found in builder(), so builder() must already have run.
     */
    public ActionSheetDialog setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setTitle(String title, int colorRes) {
        // Takes a colour resource id, not a colour value; the text is then set through the
        // one-argument overload.
        tv_title.setTextColor(context.getResources().getColor(colorRes));
        return setTitle(title);
    }

    /**
     * Works on the Dialog made by builder(), which must run first.
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    /**
     * Lays the items out and shows the sheet; {@link OnSheetItemClickListener#onClick} gets the
     * item's 1-based position and the sheet closes.
     */
    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            // Positions start at 1: with items A and B, B's listener gets 2.
            final int which = i + 1;
            TextView tv = new TextView(context);
            tv.setText(item.name);
            tv.setTextSize(16);
            // Parses the enum's hex string; Blue gives #037BFF.
            tv.setTextColor(Color.parseColor(item.color.color));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.WHITE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the sheet closes whether or not the item has a listener.
                    dialog.dismiss();
                    if (item.listener != null) item.listener.onClick(which);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
            // Leaves a 1 px gap above every row after the first; the first row has none.
            params.topMargin = i == 0 ? 0 : 1;
            ll_items.addView(tv, params);
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    /**
     * Holds one item's text, its colour and its listener, which may be null.
     */
    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
