/*
 * Stand-in for the chat UI kit's message builder (Tencent TUIKit, customised; the kit is not served):
 * text messages pass through the registered ImFilter before they are built.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfoUtil {

    private static ImFilter imFilter;

    public static void setImFilter(ImFilter filter) {
        imFilter = filter;
    }

    public static MessageInfo buildTextMessage(String text) {
        if (imFilter != null) {
            text = imFilter.switchFilterWord(text);
        }
        return new MessageInfo(new TIMMessage(text), text);
    }
}
