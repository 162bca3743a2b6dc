/*
 * Holds typed references to the views of layout fragment_message_layout. inflate builds the view
 * tree and hands its root to bind, which casts that root to FrameLayout and looks up the refresh
 * layout, the message list and the loading spinner by id once. Callers then reach those views
 * through the fields instead of repeated findViewById calls, and getRoot returns the same
 * FrameLayout that bind received.
 */
package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrotor.longtone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The binding of layout fragment_message_layout, written as view binding generates it.
 */
public final class FragmentMessageLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView messageRv;

    @NonNull
    public final ProgressBar loadingView;

    private FragmentMessageLayoutBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView messageRv, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.messageRv = messageRv;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated with attachToParent false, so the parent only supplies layout
        // params. Adding the view is done by hand below, and with attachToParent true a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageLayoutBinding bind(@NonNull View view) {
        FrameLayout rootView = (FrameLayout) view;
        return new FragmentMessageLayoutBinding(rootView, rootView.findViewById(R.id.refreshLayout), rootView.findViewById(R.id.message_rv),
                rootView.findViewById(R.id.loading_view));
    }
}
