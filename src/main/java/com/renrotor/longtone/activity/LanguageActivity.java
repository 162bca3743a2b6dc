/*
 * Shows the log feedback layout and passes this activity to LogUploader when the submit button is
 * tapped. It also offers show and stop hooks that drive the dialog of the shared
 * LoadingDialogHelper with the loading text.
 */
package com.renrotor.longtone.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.R;

import app.util.LoadingDialogHelper;
import app.util.LogUploader;

/**
 * The feedback screen that sends the RTC logs (LogUploader), with its progress dialog.
 */
public class LanguageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        findViewById(R.id.btn_submit_log).setOnClickListener(v -> LogUploader.getInstance().submitLogs(this));
    }

    public void showProgressDialog(Activity activity, boolean cancelable) {
        LoadingDialogHelper helper = LoadingDialogHelper.getInstance();
        helper.showDialog(activity, activity.getString(R.string.loading));
        // Applied after showDialog, to the dialog the helper holds at that point; cancelable
        // decides whether back dismisses it.
        helper.dialog.setCancelable(cancelable);
    }

    public void stopProgressDialog() {
        // Goes to the shared helper, so it closes whichever dialog that helper shows.
        LoadingDialogHelper.getInstance().dismissDialog();
    }
}
