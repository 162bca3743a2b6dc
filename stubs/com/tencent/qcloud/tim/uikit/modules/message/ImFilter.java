/*
 * Stand-in for the chat UI kit's text filter hook (Tencent TUIKit, customised; the kit is not served):
 * turns outgoing text into the text that is sent.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public interface ImFilter {

    String switchFilterWord(String text);
}
