// Stand-in for OkGo 3.0.x (com.lzy.net:okgo).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;

/** GET: the params go into the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (String key : params.keySet()) {
            builder.addQueryParameter(key, params.get(key));
        }
        return new okhttp3.Request.Builder().url(builder.build()).get().build();
    }
}
