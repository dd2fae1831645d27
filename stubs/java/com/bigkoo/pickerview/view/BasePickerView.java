// Stand-in for Android-PickerView 3.2.x (com.contrarywind:Android-PickerView).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows a picker's content in a dialog, centred, or along the bottom when not in dialog mode.
 */
public class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    /** The view given to show(View), handed back with the choice. */
    protected View clickView;

    public BasePickerView(Context context, boolean isDialog) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    protected void setContentView(View view) {
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
