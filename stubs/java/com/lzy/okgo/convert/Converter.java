// Stand-in for OkGo 3.0.x (com.lzy.net:okgo).
package com.lzy.okgo.convert;

/** Turns a raw OkHttp reply into T (runs off the main thread). */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
