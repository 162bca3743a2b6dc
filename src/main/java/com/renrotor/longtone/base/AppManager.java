package com.renrotor.longtone.base;

import android.app.Application;

/**
 * The app's Application: the one instance every helper reaches for its context and the current user.
 */
public class AppManager extends Application {

    private static AppManager instance;

    public static AppManager getInstance() {
        return instance;
    }

    public static AppManager getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
