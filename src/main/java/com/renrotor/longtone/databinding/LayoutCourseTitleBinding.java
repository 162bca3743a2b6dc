/*
 * Binds layout layout_course_title, a RelativeLayout title bar with a left button text and a title
 * text. It works as a standalone binding through inflate. It also wraps an included copy, as
 * FragmentRecommendListBinding does when it passes the included root to bind.
 */
package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renrotor.longtone.R;

/**
 * The binding of layout layout_course_title, written as view binding generates it.
 */
public final class LayoutCourseTitleBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleLeftBtn;

    @NonNull
    public final TextView titleTextTv;

    private LayoutCourseTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleLeftBtn, @NonNull TextView titleTextTv) {
        this.rootView = rootView;
        this.titleLeftBtn = titleLeftBtn;
        this.titleTextTv = titleTextTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCourseTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCourseTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached first. When attachToParent is true it is added to parent
        // afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_course_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCourseTitleBinding bind(@NonNull View view) {
        // The view given must be a RelativeLayout; an included copy's root must be one too for
        // this cast to succeed.
        RelativeLayout rootView = (RelativeLayout) view;
        TextView titleLeftBtn = rootView.findViewById(R.id.title_left_btn);
        TextView titleTextTv = rootView.findViewById(R.id.title_text_tv);
        return new LayoutCourseTitleBinding(rootView, titleLeftBtn, titleTextTv);
    }
}
