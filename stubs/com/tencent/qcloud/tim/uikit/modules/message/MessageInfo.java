/*
 * Stand-in for the chat UI kit's message (Tencent TUIKit; the kit is not served): the IM message and,
 * for a text message, its text.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {

    private final TIMMessage timMessage;
    private final Object extra;

    public MessageInfo(TIMMessage timMessage, Object extra) {
        this.timMessage = timMessage;
        this.extra = extra;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public Object getExtra() {
        return extra;
    }
}
