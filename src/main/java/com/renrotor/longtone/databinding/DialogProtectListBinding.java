/*
 * Holds the views of layout dialog_protect_list under a LinearLayout root: the gold and charge
 * texts, the gift list and the reward text. Its three-argument inflate matches the signature
 * BaseNewActivity.inflate looks up by reflection, so it can be the VB of a BaseBindingDialog.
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
 * Binding of layout dialog_protect_list.
 */
public final class DialogProtectListBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView goldTv;
    public final TextView chargeTv;
    public final RecyclerView giftRv;
    public final TextView rewardTv;

    /**
     * Lookups run once here; an id missing from the layout leaves its field null.
     */
    private DialogProtectListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        goldTv = rootView.findViewById(R.id.gold_tv);
        chargeTv = rootView.findViewById(R.id.charge_tv);
        giftRv = rootView.findViewById(R.id.gift_rv);
        rewardTv = rootView.findViewById(R.id.reward_tv);
    }

    public static DialogProtectListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogProtectListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout's own root, which the
        // cast below needs.
        View root = inflater.inflate(R.layout.dialog_protect_list, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return new DialogProtectListBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
