package com.ralvefen.camp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvefen.camp.luo.utils.MyPreferenceManager;
import com.ralvefen.camp.model.Member;

/**
 * The Application: holds the static context and the member that is logged in (null when logged out).
 */
public class AppConfig extends Application {

    private static Context context;

    private static Member member;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // parse() already stores its result in member, so this assignment only repeats that; it
        // sets the logged-in member before any screen reads it.
        member = parse();
    }

    public static Context getContext() {
        return context;
    }

    public static Member getMember() {
        return member;
    }

    /**
     * Changes only the in-memory member; the "member" preference stays as it is.
     */
    public static void setMember(Member m) {
        member = m;
    }

    /**
     * Reads the member that the "member" preference keeps; "" (written on logout) gives null.
     */
    public static Member parse() {
        String json = MyPreferenceManager.getString("member", "");
        // parse() also replaces the static member, so calling it drops a member given through
        // setMember.
        member = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Member.class);
        return member;
    }
}
