/*
 * Adapts OkGo's callback to a two-method contract for subclasses. A JsonConvert built from the
 * target class parses the raw response body, and the raw response is closed once parsing returns.
 * Success hands subclasses the parsed body. Failure hands them the exception's message, or a fixed
 * network-error text when that message is null or empty.
 */
package com.ralvefen.camp.luo.utils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import javax.annotation.Nullable;

/**
 *    desc   :返回数据是Json类型数据的封装类
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private JsonConvert<T> convert;

    /**
     * The class token fixes the type that every response body is converted into.
     */
    public JsonCallback(Class<T> clazz) {
        convert = new JsonConvert<>(clazz);
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(response.body());
    }

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (isNullOrEmpty(exception.getMessage())){
            onError("网络异常");
        }else {
            onError(exception.getMessage());
        }


    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T data = convert.convertResponse(response);
        // Closing here releases the underlying connection. It is reached only after conversion
        // returns normally.
        response.close();
        return data;
    }

    private boolean isNullOrEmpty(@Nullable String str) {
        return str == null || str.length() == 0;
    }
    public abstract void onError(String exception);

    public abstract void onSuccess(T t);
}
