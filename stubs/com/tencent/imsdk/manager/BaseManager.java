/*
 * Stand-in for the Tencent IM SDK's BaseManager (the SDK is a service that can't be had here): the
 * one instance, which the app uses as a request tag.
 */
package com.tencent.imsdk.manager;

public class BaseManager {

    private static final BaseManager INSTANCE = new BaseManager();

    public static BaseManager getInstance() {
        return INSTANCE;
    }
}
