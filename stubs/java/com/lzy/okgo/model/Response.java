// Stand-in for OkGo 3.0.x (com.lzy.net:okgo).
package com.lzy.okgo.model;

/** The outcome of a request: the converted body, or the exception that stopped it. */
public class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
