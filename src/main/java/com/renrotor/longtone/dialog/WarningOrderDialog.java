/*
 * Centered confirmation dialog, 90 dp narrower than the screen, that the back key and outside taps
 * cannot close. Confirm passes the message given to the constructor to confirmListener and then
 * dismisses; cancel only dismisses.
 */
package com.renrotor.longtone.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renrotor.longtone.base.BaseBindingDialog;
import com.renrotor.longtone.databinding.DialogWarningOrderBinding;

import app.listener.ConfirmListener;

import app.common.ScreenUtils;

public class WarningOrderDialog extends BaseBindingDialog<DialogWarningOrderBinding> {

    public ConfirmListener confirmListener;
    private Activity activity;
    private String message;

    public WarningOrderDialog(Activity activity, ConfirmListener confirmListener, String message) {
        super(activity);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example a 1080 px wide screen at density 3 loses 270 px, leaving the dialog 810 px
        // wide.
        params.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(90);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable, so the confirm and cancel buttons are the only ways to close it.
        setCancelable(false);
        this.confirmListener = confirmListener;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void initView() {
        binding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and receives the constructor's message string
                // unchanged.
                confirmListener.onConfirm(message);
                dismiss();
            }
        });
        binding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
