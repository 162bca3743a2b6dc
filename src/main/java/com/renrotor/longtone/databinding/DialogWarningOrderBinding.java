package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrotor.longtone.R;

/**
 * Binding of layout dialog_warning_order.
 */
public final class DialogWarningOrderBinding {

    private final LinearLayout rootView;
    public final TextView cancelTv;
    public final TextView confirmTv;

    private DialogWarningOrderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        cancelTv = rootView.findViewById(R.id.cancel_tv);
        confirmTv = rootView.findViewById(R.id.confirm_tv);
    }

    public static DialogWarningOrderBinding inflate(LayoutInflater inflater) {
        return new DialogWarningOrderBinding((LinearLayout) inflater.inflate(R.layout.dialog_warning_order, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
