/*
 * Stand-in for the chat UI kit's send gate (Tencent TUIKit, customised; the kit is not served): asked
 * before each typed message is sent.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

public interface ISend {

    void send(OnSend onSend);
}
