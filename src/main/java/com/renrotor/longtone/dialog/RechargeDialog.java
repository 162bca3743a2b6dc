/*
 * Builds an AlertDialog that tells the user the balance is not enough and offers to open
 * ChargeActivity.
 */
package com.renrotor.longtone.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.ChargeActivity;

/**
 * The balance is too low: offers the charge screen.
 */
public class RechargeDialog extends AlertDialog {

    public RechargeDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.balance_not_enough));
        // The empty listener still gives an ignore button, since an AlertDialog dismisses itself
        // on a button click.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.ignore), (dialog, which) -> { });
        setButton(BUTTON_POSITIVE, activity.getString(R.string.go_charge),
                (dialog, which) -> activity.startActivity(new Intent(activity, ChargeActivity.class)));
    }
}
