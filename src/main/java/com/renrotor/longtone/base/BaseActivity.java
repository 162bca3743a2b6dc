package com.renrotor.longtone.base;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.R;
import com.renrotor.longtone.dialog.LoadingDialog;

/**
 * Base of the app's screens: one loading dialog per screen.
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading));
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
