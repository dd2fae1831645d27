package com.ralvefen.camp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralvefen.camp.lib.CampFactory;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.CampServer;
import butterknife.internal.DebouncingOnClickListener;

/** Test support: the backend stand-in behind the JVM proxy setting, a logged-in member, and waiting for replies. */
public final class Backend {

    private Backend() {
    }

    /**
     * Starts a fresh server (new state from the seed) and points the JVM's HTTP proxy at it. Also turns
     * ButterKnife's click guard back on, which an earlier test class may have left off.
     */
    public static void start() throws Exception {
        // The flag is static, so it outlives a test class. While it is false, every ButterKnife
        // click is dropped, and taps in later tests would do nothing.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Uses the port the server returns, so the proxy follows whichever port it bound.
        int port = CampServer.start(0);
        // The app's HTTP requests go through this proxy, so they reach the local server without
        // changing the app's host names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void stop() {
        CampServer.stop();
    }

    /** Logs in through the app's request service and stores the member as the app does. */
    public static void login(String phone, String password) {
        JsonObject reply = CampFactory.getRequestSingleton().loginL(phone, password).toBlocking().first();
        // Stored under "member" as JSON. parse() rereads it, so AppConfig.getMember() and later
        // requests use this session.
        MyPreferenceManager.commitString("member", reply.toString());
        AppConfig.parse();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads); false after 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms sleep give about 10 s, plus the time spent idling.
        for (int i = 0; i < 200; i++) {
            // Idles before each check so that callbacks posted by reply threads have run when the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
