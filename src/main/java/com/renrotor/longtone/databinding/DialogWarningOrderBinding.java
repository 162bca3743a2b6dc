/*
 * Holds the cancel and confirm texts of layout dialog_warning_order under a LinearLayout root. The
 * three-argument inflate matches the reflective lookup in BaseNewActivity.inflate, so a
 * BaseBindingDialog can use this class as its binding type.
 */
package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renrotor.longtone.R;

/**
 * Binding of layout dialog_warning_order.
 */
public final class DialogWarningOrderBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView cancelTv;
    public final TextView confirmTv;

    /**
     * Both views are found here once; the root's type is fixed by the cast in inflate.
     */
    private DialogWarningOrderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        cancelTv = rootView.findViewById(R.id.cancel_tv);
        confirmTv = rootView.findViewById(R.id.confirm_tv);
    }

    public static DialogWarningOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogWarningOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's root, which the cast below needs.
        View root = inflater.inflate(R.layout.dialog_warning_order, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return new DialogWarningOrderBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
