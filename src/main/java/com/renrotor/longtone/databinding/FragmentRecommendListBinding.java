/*
 * Binds layout fragment_recommend_list. inflate creates the tree from the layout, and bind walks
 * it once: it casts the root to LinearLayout and collects the banner, three RecyclerViews, the
 * refresh layout and three TextViews by id into final fields. The included title bar is not kept
 * as a plain view but wrapped in its own LayoutCourseTitleBinding, so its button and title are
 * reached as include.titleLeftBtn and include.titleTextTv.
 */
package com.renrotor.longtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.renrotor.longtone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * The binding of layout fragment_recommend_list, written as view binding generates it.
 */
public final class FragmentRecommendListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutCourseTitleBinding include;

    @NonNull
    public final Banner myBanner;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textDescMore;

    @NonNull
    public final TextView textNameHot;

    @NonNull
    public final RecyclerView videoRv;

    private FragmentRecommendListBinding(@NonNull LinearLayout rootView, @NonNull LayoutCourseTitleBinding include, @NonNull Banner myBanner, @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList, @NonNull TextView textDesc, @NonNull TextView textDescMore, @NonNull TextView textNameHot, @NonNull RecyclerView videoRv) {
        this.rootView = rootView;
        this.include = include;
        this.myBanner = myBanner;
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        this.textDesc = textDesc;
        this.textDescMore = textDescMore;
        this.textNameHot = textNameHot;
        this.videoRv = videoRv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a view without a container: with no parent, no layout params come
        // from one and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated unattached. Attaching happens separately, so the same root
        // object is both added to the parent and returned through bind.
        View root = inflater.inflate(R.layout.fragment_recommend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecommendListBinding bind(@NonNull View view) {
        // The cast fails with ClassCastException if the view given is not a LinearLayout, for
        // example the root of another layout.
        LinearLayout rootView = (LinearLayout) view;
        // The view with id include is the root of the included layout, so it is handed to
        // LayoutCourseTitleBinding.bind. That method casts it, so the included root must be a
        // RelativeLayout.
        LayoutCourseTitleBinding include = LayoutCourseTitleBinding.bind(rootView.findViewById(R.id.include));
        Banner myBanner = rootView.findViewById(R.id.my_banner);
        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        TextView textDesc = rootView.findViewById(R.id.text_desc);
        TextView textDescMore = rootView.findViewById(R.id.text_desc_more);
        TextView textNameHot = rootView.findViewById(R.id.text_name_hot);
        RecyclerView videoRv = rootView.findViewById(R.id.video_rv);
        return new FragmentRecommendListBinding(rootView, include, myBanner, recyclerview, refreshLayout, rvList, textDesc, textDescMore, textNameHot, videoRv);
    }
}
