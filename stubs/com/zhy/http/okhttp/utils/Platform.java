/*
 * Stand-in for okhttputils' delivery (com.zhy.http.okhttp.utils.Platform): runs callbacks on the
 * main thread.
 */
package com.zhy.http.okhttp.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class Platform implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
