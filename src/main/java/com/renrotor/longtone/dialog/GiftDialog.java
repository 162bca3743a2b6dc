package com.renrotor.longtone.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.renrotor.longtone.R;

/**
 * The chat screen's gift dialog for the user being chatted with.
 */
public class GiftDialog extends AlertDialog {

    public GiftDialog(Activity activity, int targetUserId) {
        super(activity);
        setTitle(R.string.gift);
        setMessage(activity.getString(R.string.gift_to_user, targetUserId));
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.chat_close), (dialog, which) -> { });
    }
}
