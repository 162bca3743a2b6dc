/*
 * Stand-in for OkGo's result: the converted body, or the exception that ended the call, and the
 * HTTP code (-1 when no response came).
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final Throwable exception;
    private final int code;

    public Response(T body, Throwable exception, int code) {
        this.body = body;
        this.exception = exception;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }
}
