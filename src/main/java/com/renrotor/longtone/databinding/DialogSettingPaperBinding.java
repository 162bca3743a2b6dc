/*
 * Holds the views of layout dialog_setting_paper under a LinearLayout root: the close and put
 * texts and a RecyclerView. The three-argument inflate has the signature BaseNewActivity.inflate
 * finds by reflection, which lets this class be the binding type of a BaseBindingDialog.
 */
package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.renrotor.longtone.R;

/**
 * Binding of layout dialog_setting_paper.
 */
public final class DialogSettingPaperBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView textClose;
    public final TextView textPut;
    public final RecyclerView recyclerview;

    /**
     * All three views are found once, when the binding is built; an id the layout lacks gives a
     * null field.
     */
    private DialogSettingPaperBinding(LinearLayout rootView) {
        this.rootView = rootView;
        textClose = rootView.findViewById(R.id.text_close);
        textPut = rootView.findViewById(R.id.text_put);
        recyclerview = rootView.findViewById(R.id.recyclerview);
    }

    public static DialogSettingPaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSettingPaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the step below so that the inflater returns the root itself rather
        // than the parent.
        View root = inflater.inflate(R.layout.dialog_setting_paper, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return new DialogSettingPaperBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
