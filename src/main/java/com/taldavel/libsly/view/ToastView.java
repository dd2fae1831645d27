/*
 * Each public method picks a toast layout, an icon and a gravity, then hands them to show. show
 * inflates the layout, fills the tv_txt text, sets the iv_image image when the icon is non-zero,
 * and shows a short custom toast.
 */
package com.taldavel.libsly.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldavel.libsly.R;

/**
 * Short toasts drawn from the toast layouts: icon over text, icon beside text, or text only.
 */
public class ToastView {

    public static void showVerticalToastWithNoticeImage(Context context, String msg) {
        show(context, R.layout.toast_vertical_view, msg, R.drawable.ic_notice, Gravity.CENTER);
    }

    public static void showVerticalToast(Context context, String msg, int drawableRes) {
        show(context, R.layout.toast_vertical_view, msg, drawableRes, Gravity.CENTER);
    }

    public static void showHorizontalToastWithNoticeImage(Context context, String msg) {
        show(context, R.layout.toast_horizontal_view, msg, R.drawable.ic_notice, Gravity.CENTER);
    }

    public static void showNormalToast(Context context, String msg) {
        show(context, R.layout.toast_normal, msg, 0, 0);
    }

    public static void showNormalToastInCenter(Context context, String msg) {
        show(context, R.layout.toast_normal, msg, 0, Gravity.CENTER);
    }

    /**
     * An icon of 0 means the layout has no image; a gravity of 0 keeps the toast's default place.
     */
    private static void show(Context context, int layout, String msg, int icon, int gravity) {
        // Inflating with a null parent ignores the layout root's XML layout params; the toast puts
        // the view in its own window.
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(R.id.tv_txt)).setText(msg);
        // The normal layouts pass icon 0, so they need no iv_image view; the lookup is skipped for
        // them.
        if (icon != 0) {
            ((ImageView) view.findViewById(R.id.iv_image)).setImageResource(icon);
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The plain normal toast passes gravity 0 and keeps the platform's default position. Every
        // other toast is centred with no offset.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
