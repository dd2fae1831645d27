// Stand-in for the Umeng push registration (com.umeng.sdk:push with its servers): registering a device
// needs Umeng's servers, which are not reachable here, so this issues the device token in their place.
package com.ralvefen.camp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Issues one random device token per install and keeps it, as a push registration does.
 */
public class PushTokenSource {

    public static String getDeviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_token_source", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }
}
