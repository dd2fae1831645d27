package com.ralvefen.camp;

import android.text.TextUtils;

import com.umeng.message.PushAgent;

/**
 * Gives the Umeng push device token of this install, which the server stores to reach the user.
 */
public class PushHelper {

    private static PushHelper instance;

    public static PushHelper get() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    /**
     * The token Umeng registered for this device; while Umeng has given none, the one that
     * PushTokenSource issues.
     */
    public String getDeviceToken() {
        String token = PushAgent.getInstance(AppConfig.getContext()).getRegistrationId();
        // A null or empty registration id falls back to PushTokenSource, so callers never get
        // Umeng's empty value.
        return TextUtils.isEmpty(token) ? PushTokenSource.getDeviceToken(AppConfig.getContext()) : token;
    }
}
