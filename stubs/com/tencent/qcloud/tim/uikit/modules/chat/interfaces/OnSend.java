/*
 * Stand-in for the chat UI kit's send answer (Tencent TUIKit, customised; the kit is not served): the
 * ISend gate answers whether to send, and which message (null: the typed text).
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface OnSend {

    void canSend(boolean canSend, MessageInfo message);
}
