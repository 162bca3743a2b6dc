/*
 * Lays out a vertical, centred LinearLayout with a ProgressBar above a TextView and makes it the
 * dialog's content.
 */
package com.renrotor.longtone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text under it.
 */
public class LoadingDialog extends Dialog {

    /**
     * Public, so the line of text under the spinner can be changed after the dialog is built.
     */
    public final TextView textView;

    public LoadingDialog(Context context, String text) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp of padding on every side, converted to pixels by the screen density and truncated
        // to int.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        setContentView(layout);
    }
}
