/*
 * Stand-in for okhttputils' built request: optional time-outs, then an asynchronous call whose
 * result reaches the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Results reach the callback on the main thread, but the id passed to the callback is fixed, and a
 * callback must be given.
 */
public class RequestCall {

    private final Request request;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    public RequestCall readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public RequestCall writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        // Always 0 in this stub, unlike okhttputils, where the callback gets the id set on the
        // request builder.
        final int id = 0;
        // A null callback throws here, unlike okhttputils, which skips onBefore and falls back to
        // its default callback.
        callback.onBefore(request, id);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(call, new IOException("Canceled"), callback, id);
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        deliverError(call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.getInstance().getDelivery().execute(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    deliverError(call, e, callback, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void deliverError(final Call call, final Exception e, final Callback<T> callback, final int id) {
        OkHttpUtils.getInstance().getDelivery().execute(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
