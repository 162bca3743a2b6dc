/*
 * Stand-in for the chat UI kit's chat description (Tencent TUIKit, customised with the app's user id;
 * the kit is not served): the conversation type, the IM peer id, the peer's user id and name.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

public class ChatInfo implements Serializable {

    private TIMConversationType type = TIMConversationType.C2C;
    private String id;
    private int t_id;
    private String chatName;

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getT_id() {
        return t_id;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
