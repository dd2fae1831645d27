// Stand-in for OkGo 3.0.x (com.lzy.net:okgo).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** A request with its params; execute runs it and reports to the callback on the main thread. */
public abstract class Request<T, R extends Request> {

    private static OkHttpClient client;
    private static Handler mainHandler;

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** A later value for the same key replaces the earlier one; a null value is left out. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        // The isReplace flags are ignored, so a repeated key keeps only its last value; in OkGo,
        // passing false adds the new value beside the earlier one.
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request build();

    public void execute(final Callback<T> callback) {
        synchronized (Request.class) {
            // This is built with OkHttp's default settings, unlike OkGo's own client, which uses
            // 60-second timeouts.
            if (client == null) {
                client = new OkHttpClient();
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        client.newCall(build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliver(callback, null, new IOException("network error! http response code is " + code));
                    return;
                }
                try {
                    deliver(callback, callback.convertResponse(response), null);
                } catch (Throwable t) {
                    response.close();
                    deliver(callback, null, t);
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final T body, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(new Response<>(body, null));
                } else {
                    callback.onError(new Response<T>(null, error));
                }
            }
        });
    }
}
