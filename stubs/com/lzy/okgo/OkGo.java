/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves: a small replacement
 * over OkHttp with only the members this app calls.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
