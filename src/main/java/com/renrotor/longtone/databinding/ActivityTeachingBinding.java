/*
 * Holds the views of layout activity_teaching under a LinearLayout root. inflate(inflater)
 * delegates to the three-argument form with no parent. That form inflates without attaching, adds
 * the root to the parent only when asked, and then hands the root to bind, which finds each view
 * by id and passes them all to the constructor. Every field is final and set once, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import cn.jzvd.JzvdStd;
import com.google.android.material.tabs.TabLayout;
import com.renrotor.longtone.R;

/**
 * The binding of layout activity_teaching, written as view binding generates it.
 */
public final class ActivityTeachingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final TextView ivPlay;

    @NonNull
    public final ProgressBar progressBarHorizontal;

    @NonNull
    public final JzvdStd qsVideo;

    @NonNull
    public final LinearLayout rlAdio;

    @NonNull
    public final LinearLayout rlImg;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView textEnd;

    @NonNull
    public final TextView textPay;

    @NonNull
    public final TextView textRead;

    @NonNull
    public final TextView textStart;

    @NonNull
    public final ViewPager viewpager;

    /**
     * The constructor only assigns fields; all view lookups happen in bind.
     */
    private ActivityTeachingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPlay, @NonNull TextView ivPlay, @NonNull ProgressBar progressBarHorizontal, @NonNull JzvdStd qsVideo, @NonNull LinearLayout rlAdio, @NonNull LinearLayout rlImg, @NonNull TabLayout tabs, @NonNull TextView textEnd, @NonNull TextView textPay, @NonNull TextView textRead, @NonNull TextView textStart, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.imgPlay = imgPlay;
        this.ivPlay = ivPlay;
        this.progressBarHorizontal = progressBarHorizontal;
        this.qsVideo = qsVideo;
        this.rlAdio = rlAdio;
        this.rlImg = rlImg;
        this.tabs = tabs;
        this.textEnd = textEnd;
        this.textPay = textPay;
        this.textRead = textRead;
        this.textStart = textStart;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTeachingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have nothing to be resolved against until
        // the caller sets or adds the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeachingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater so that it returns the layout's own root. With
        // true it would return the parent, and the cast in bind would fail or bind the wrong view.
        View root = inflater.inflate(R.layout.activity_teaching, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeachingBinding bind(@NonNull View view) {
        // The cast requires the layout's root element to be a LinearLayout.
        LinearLayout rootView = (LinearLayout) view;
        // Each id must be present under the root, because findViewById gives null for an id it
        // cannot find and bind passes that value on unchecked.
        ImageView imgPlay = rootView.findViewById(R.id.img_play);
        TextView ivPlay = rootView.findViewById(R.id.iv_play);
        ProgressBar progressBarHorizontal = rootView.findViewById(R.id.progress_bar_horizontal);
        JzvdStd qsVideo = rootView.findViewById(R.id.qs_video);
        LinearLayout rlAdio = rootView.findViewById(R.id.rl_adio);
        LinearLayout rlImg = rootView.findViewById(R.id.rl_img);
        TabLayout tabs = rootView.findViewById(R.id.tabs);
        TextView textEnd = rootView.findViewById(R.id.text_end);
        TextView textPay = rootView.findViewById(R.id.text_pay);
        TextView textRead = rootView.findViewById(R.id.text_read);
        TextView textStart = rootView.findViewById(R.id.text_start);
        ViewPager viewpager = rootView.findViewById(R.id.viewpager);
        // The constructor is private, so bind and the two inflate methods are the only ways to get
        // a binding.
        return new ActivityTeachingBinding(rootView, imgPlay, ivPlay, progressBarHorizontal, qsVideo, rlAdio, rlImg, tabs, textEnd, textPay, textRead, textStart, viewpager);
    }
}
