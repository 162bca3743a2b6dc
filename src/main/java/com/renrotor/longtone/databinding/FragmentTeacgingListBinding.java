/*
 * Binds layout fragment_teacging_list, whose FrameLayout root holds a video list inside a refresh
 * layout plus a no-data text. Either inflate builds the tree and returns bind's result. bind looks
 * each child up by id once and stores it in a final field, so later code touches the views only
 * through this object.
 */
package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renrotor.longtone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The binding of layout fragment_teacging_list, written as view binding generates it.
 */
public final class FragmentTeacgingListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView noDataView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView videoRv;

    private FragmentTeacgingListBinding(@NonNull FrameLayout rootView, @NonNull TextView noDataView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView videoRv) {
        this.rootView = rootView;
        this.noDataView = noDataView;
        this.refreshLayout = refreshLayout;
        this.videoRv = videoRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeacgingListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root gets no parent layout params and stays
        // detached until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeacgingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_teacging_list, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeacgingListBinding bind(@NonNull View view) {
        // bind also works on a view inflated elsewhere, as long as it is the FrameLayout root of
        // this layout.
        FrameLayout rootView = (FrameLayout) view;
        TextView noDataView = rootView.findViewById(R.id.no_data_view);
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView videoRv = rootView.findViewById(R.id.video_rv);
        return new FragmentTeacgingListBinding(rootView, noDataView, refreshLayout, videoRv);
    }
}
