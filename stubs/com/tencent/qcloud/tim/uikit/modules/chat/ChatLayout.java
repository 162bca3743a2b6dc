/*
 * Stand-in for the chat UI kit's chat view (Tencent TUIKit, customised with a send gate; the kit is
 * not served): the input bar and the messages sent, which go into the in-memory IM conversation.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ISend;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {

    private final InputLayout inputLayout;
    private final List<MessageInfo> messages = new ArrayList<>();
    private ChatInfo chatInfo;
    private ISend canSend;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputLayout = new InputLayout(context);
        inputLayout.mSendButton.setOnClickListener(v -> send());
        addView(inputLayout);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setCanSend(ISend canSend) {
        this.canSend = canSend;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    /** The send button: with a gate set, it decides whether and what to send; null sends the typed text. */
    private void send() {
        String text = inputLayout.getInputText().getText().toString();
        if (text.isEmpty()) {
            return;
        }
        if (canSend == null) {
            sendMessage(MessageInfoUtil.buildTextMessage(text));
            return;
        }
        canSend.send((ok, message) -> {
            if (ok) {
                sendMessage(message != null ? message : MessageInfoUtil.buildTextMessage(text));
            }
        });
    }

    private void sendMessage(MessageInfo message) {
        messages.add(message);
        inputLayout.getInputText().setText("");
        if (chatInfo != null) {
            TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId()).send(message.getTimMessage());
        }
    }
}
