/*
 * Stand-in for the chat UI kit's input bar (Tencent TUIKit; the kit is not served): a text field, a
 * send button and a switch between typing and hold-to-talk. Its own click handler is the switch.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout implements View.OnClickListener {

    public final Button mAudioInputSwitchButton;
    public final Button mSendButton;
    private final EditText inputText;
    private final Button talkButton;

    public InputLayout(Context context) {
        super(context);
        mAudioInputSwitchButton = new Button(context);
        mAudioInputSwitchButton.setText("语音");
        inputText = new EditText(context);
        talkButton = new Button(context);
        talkButton.setText("按住说话");
        talkButton.setVisibility(GONE);
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        addView(mAudioInputSwitchButton);
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(talkButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mSendButton);
    }

    public EditText getInputText() {
        return inputText;
    }

    /** The switch: typing and hold-to-talk take turns. */
    @Override
    public void onClick(View v) {
        boolean typing = inputText.getVisibility() == VISIBLE;
        inputText.setVisibility(typing ? GONE : VISIBLE);
        mSendButton.setVisibility(typing ? GONE : VISIBLE);
        talkButton.setVisibility(typing ? VISIBLE : GONE);
        mAudioInputSwitchButton.setText(typing ? "键盘" : "语音");
    }
}
