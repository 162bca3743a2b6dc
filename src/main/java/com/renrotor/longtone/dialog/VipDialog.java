/*
 * Builds an AlertDialog with a message, a cancel button and a button that opens VipListActivity
 * from the given activity.
 */
package com.renrotor.longtone.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.wisdom.VipListActivity;

/**
 * A feature for VIPs only: offers the VIP screen.
 */
public class VipDialog extends AlertDialog {

    public VipDialog(Activity activity) {
        // Delegates with the default vip_only text, so the two-argument form is the only place the
        // buttons are set up.
        this(activity, activity.getString(R.string.vip_only));
    }

    public VipDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (dialog, which) -> { });
        setButton(BUTTON_POSITIVE, activity.getString(R.string.open_vip),
                (dialog, which) -> activity.startActivity(new Intent(activity, VipListActivity.class)));
    }
}
