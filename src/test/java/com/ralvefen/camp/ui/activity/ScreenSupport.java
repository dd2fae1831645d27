package com.ralvefen.camp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvefen.camp.AppConfig;
import com.ralvefen.camp.R;

import org.robolectric.shadows.ShadowToast;

/** Test support for list screens: finger taps on rows, row texts, the last toast, and a dialler to hand numbers to. */
public final class ScreenSupport {

    private ScreenSupport() {
    }

    /** Taps the centre of the view with this id in the given row (0: the row itself), as the list's touch listeners see it. */
    public static void tap(RecyclerView list, int row, int id) {
        // The row counts among the list's laid-out children, not adapter positions.
        View view = list.getChildAt(row);
        // An id of 0 means the row itself.
        view = id == 0 ? view : view.findViewById(id);
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Moves the view's rect into the list's coordinates, which dispatchTouchEvent expects.
        list.offsetDescendantRectToMyCoords(view, rect);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same moment and point make a tap, which the list's touch listeners
        // handle. A plain performClick would bypass them.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts use a layout whose text is in tv_txt. Returns "" when no toast has been shown.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.tv_txt)).getText().toString();
    }

    /** All texts under a view, joined by spaces. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Each text is followed by a space, e.g. "a b ", so a contains check can span
            // neighbouring texts.
            out.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Installs an app that takes tel: numbers, so the screens' resolveActivity check finds one. */
    public static void dialer() throws Exception {
        ComponentName dialer = new ComponentName("test.dialer", "test.dialer.Dial");
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        // The activity must be registered before an intent filter can be added for it.
        shadowOf(AppConfig.getContext().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(AppConfig.getContext().getPackageManager()).addIntentFilterForActivity(dialer, filter);
    }
}
