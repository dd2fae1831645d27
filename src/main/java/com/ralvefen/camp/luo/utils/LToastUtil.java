/*
 * Shows msg as a short toast. This must run on a thread with a Looper, normally the main thread.
 */
package com.ralvefen.camp.luo.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain short toast.
 */
public class LToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
