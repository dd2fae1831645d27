// Stand-in for OkGo 3.0.x (com.lzy.net:okgo).
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

/** Receives the outcome of a request on the main thread. */
public interface Callback<T> extends Converter<T> {

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
