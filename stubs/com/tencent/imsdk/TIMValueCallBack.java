/*
 * Stand-in for the Tencent IM SDK's result callback (com.tencent.imsdk.TIMValueCallBack; the IM
 * service can't be had here).
 */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T result);
}
