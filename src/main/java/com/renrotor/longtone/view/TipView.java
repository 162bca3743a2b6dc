package com.renrotor.longtone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tip line; only the type of YoungModeHelper.tipView.
 */
public class TipView extends AppCompatTextView {
    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
