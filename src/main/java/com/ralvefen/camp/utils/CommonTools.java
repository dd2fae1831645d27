/*
 * Static helpers that share nothing but one fixed preference file name. getPreference and
 * savePreference read and write strings in the same private SharedPreferences file, so a value
 * saved under a key is what a later read of that key returns. Each of the other methods stands
 * alone, reading the connectivity service, the display density or a precompiled pattern.
 */
package com.ralvefen.camp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers: time text, network state, phone number check, a plain preference store and dp
 * conversion.
 */
public class CommonTools {

    private static final String PREFERENCE_NAME = "common";
    /**
     * Compiled once and reused; matches() needs the whole string to fit, so "13000000000" passes
     * but a leading "+86" or any space fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static String getConvertTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobile(String phone) {
        return MOBILE.matcher(phone).matches();
    }

    public static String getPreference(Context context, String key, String def) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply() writes to disk in the background, but getPreference sees the new value at once.
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
