/*
 * Stand-in for the Tencent IM SDK's conversation type (com.tencent.imsdk.TIMConversationType; the IM
 * service can't be had here): one-to-one or group.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
