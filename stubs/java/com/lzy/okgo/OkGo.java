// Stand-in for OkGo 3.0.x (com.lzy.net:okgo): requests over OkHttp, replies on the main thread.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/** Entry point; the shared client is set up on first use (no init call). */
public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
