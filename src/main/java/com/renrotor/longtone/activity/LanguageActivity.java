package com.renrotor.longtone.activity;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.R;

import app.util.LoadingDialogHelper;

/**
 * The feedback screen that sends the RTC logs (LogUploader), with its progress dialog.
 */
public class LanguageActivity extends AppCompatActivity {

    public void showProgressDialog(Activity activity, boolean cancelable) {
        LoadingDialogHelper helper = LoadingDialogHelper.getInstance();
        helper.showDialog(activity, activity.getString(R.string.loading));
        helper.dialog.setCancelable(cancelable);
    }

    public void stopProgressDialog() {
        LoadingDialogHelper.getInstance().dismissDialog();
    }
}
