/*
 * Forwards to android.util.Log: info logs under a fixed tag, and e logs at error level under the
 * caller's tag.
 */
package com.taldavel.libsly.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
