/*
 * Builds the dialog body in code as a single TextView with the set-young-mode tip, padded the same
 * way as the close dialog.
 */
package com.renrotor.longtone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renrotor.longtone.R;

/**
 * The one-time prompt that offers young mode.
 */
public class SetYoungModeDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tip = new TextView(requireContext());
        // 24 dp in pixels, truncated to int: density 1.5 gives 36 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setText(R.string.young_mode_set_tip);
        return tip;
    }
}
