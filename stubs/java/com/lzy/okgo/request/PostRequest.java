// Stand-in for OkGo 3.0.x (com.lzy.net:okgo).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.FormBody;

/** POST: the params go into a form body. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        FormBody.Builder body = new FormBody.Builder();
        for (String key : params.keySet()) {
            body.add(key, params.get(key));
        }
        return new okhttp3.Request.Builder().url(url).post(body.build()).build();
    }
}
