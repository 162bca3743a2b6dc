/*
 * Stand-in for OkGo's POST request: form fields, headers and a tag, sent asynchronously; a
 * 2xx reply goes to onSuccess, anything else to onError, both on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request.Builder builder;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public PostRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        form.add(key, value);
        return this;
    }

    public PostRequest<T> headers(HttpHeaders headers) {
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return this;
    }

    /**
     * Only onSuccess or onError is called, once, on the main thread; unlike OkGo, which also calls
     * onStart, onFinish and progress callbacks, this stub never calls them.
     */
    public void execute(final AbsCallback<T> callback) {
        Request request = builder.post(form.build()).build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(new Response<T>(null, e, -1)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + code);
                    }
                    T body = callback.convertResponse(response);
                    MAIN.post(() -> callback.onSuccess(new Response<>(body, null, code)));
                } catch (Throwable t) {
                    MAIN.post(() -> callback.onError(new Response<T>(null, t, code)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
