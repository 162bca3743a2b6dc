package com.renrotor.longtone.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A list of choices: its Builder takes the items and the listener that gets the chosen index.
 */
public class ListDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Activity activity) {
            super(activity);
        }
    }
}
