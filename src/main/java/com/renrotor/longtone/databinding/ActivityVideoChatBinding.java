/*
 * Looks up the gift views of activity_video_chat under a FrameLayout root, all in its constructor.
 * inflate builds the view tree with no parent. The class does not implement ViewBinding, so it
 * cannot serve as the VB of the base screens and dialogs.
 */
package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrotor.longtone.R;

/**
 * Binding of R.layout.activity_video_chat, as data binding would generate it.
 */
public final class ActivityVideoChatBinding {

    private final FrameLayout rootView;
    public final LinearLayout giftLl;
    public final TextView giftDesTv;
    public final ImageView giftIv;
    public final TextView giftNumberTv;

    private ActivityVideoChatBinding(FrameLayout rootView) {
        this.rootView = rootView;
        giftLl = rootView.findViewById(R.id.gift_ll);
        giftDesTv = rootView.findViewById(R.id.gift_des_tv);
        giftIv = rootView.findViewById(R.id.gift_iv);
        giftNumberTv = rootView.findViewById(R.id.gift_number_tv);
    }

    public static ActivityVideoChatBinding inflate(LayoutInflater inflater) {
        // The root element must be a FrameLayout, and it is not attached anywhere until the caller
        // adds it.
        return new ActivityVideoChatBinding((FrameLayout) inflater.inflate(R.layout.activity_video_chat, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
