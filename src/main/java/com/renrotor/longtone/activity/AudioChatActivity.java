/*
 * Defines the voice call screen; startCall launches it from another activity, passing the call's
 * AVChatBean as an intent extra under EXTRA_CHAT_BEAN.
 */
package com.renrotor.longtone.activity;

import android.app.Activity;
import android.content.Intent;

import com.renrotor.longtone.base.BaseActivity;
import com.renrotor.longtone.bean.AVChatBean;

/**
 * The one-to-one voice call screen.
 */
public class AudioChatActivity extends BaseActivity {

    /**
     * Key under which startCall puts the bean.
     */
    public static final String EXTRA_CHAT_BEAN = "avChatBean";

    public static void startCall(Activity activity, AVChatBean avChatBean) {
        activity.startActivity(new Intent(activity, AudioChatActivity.class).putExtra(EXTRA_CHAT_BEAN, avChatBean));
    }
}
