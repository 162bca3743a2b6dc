/*
 * Gives subclasses one loading dialog through LoadingDialogHelper's singleton: showLoadingDialog
 * shows it with the loading text over this screen, and dismissLoadingDialog closes it.
 */
package com.renrotor.longtone.base;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.R;

import app.util.LoadingDialogHelper;

/**
 * Base of the app's screens: the shared loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    public void showLoadingDialog() {
        LoadingDialogHelper.getInstance().showDialog(this, getString(R.string.loading));
    }

    public void dismissLoadingDialog() {
        LoadingDialogHelper.getInstance().dismissDialog();
    }
}
