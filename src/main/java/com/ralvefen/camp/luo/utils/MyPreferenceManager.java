/*
 * Stores and reads strings and booleans in the private preferences file "camp", opened on the
 * context that AppConfig.getContext returns. That context must be available before any call.
 */
package com.ralvefen.camp.luo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvefen.camp.AppConfig;

/**
 * The app's preferences, on the Application's context.
 */
public class MyPreferenceManager {

    /**
     * The file is looked up again on every call.
     */
    private static SharedPreferences preferences() {
        return AppConfig.getContext().getSharedPreferences("camp", Context.MODE_PRIVATE);
    }

    public static void commitString(String key, String value) {
        // commit writes synchronously, so the caller waits until the value is saved.
        preferences().edit().putString(key, value).commit();
    }

    public static String getString(String key, String def) {
        return preferences().getString(key, def);
    }

    public static void commitBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }
}
