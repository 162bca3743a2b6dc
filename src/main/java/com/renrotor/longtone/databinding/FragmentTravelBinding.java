/*
 * Binds layout fragment_travel. inflate turns the layout into views and passes the root to bind,
 * which casts it to LinearLayout and fetches, in one pass by id, the list, the refresh layout,
 * four category texts and the left title button. The result keeps those views in final public
 * fields, while the root stays private behind getRoot. A screen using it therefore sets its
 * content from getRoot and reaches the children through the fields.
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

/**
 * The binding of layout fragment_travel, written as view binding generates it.
 */
public final class FragmentTravelBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerview1;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView textHotel;

    @NonNull
    public final TextView textStrategy;

    @NonNull
    public final TextView textTicket;

    @NonNull
    public final TextView textTravel;

    @NonNull
    public final TextView titleLeftBtn;

    private FragmentTravelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerview1, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView textHotel, @NonNull TextView textStrategy, @NonNull TextView textTicket, @NonNull TextView textTravel, @NonNull TextView titleLeftBtn) {
        this.rootView = rootView;
        this.recyclerview1 = recyclerview1;
        this.refreshLayout = refreshLayout;
        this.textHotel = textHotel;
        this.textStrategy = textStrategy;
        this.textTicket = textTicket;
        this.textTravel = textTravel;
        this.titleLeftBtn = titleLeftBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTravelBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater take layout params from the parent
        // without adding the view; the flag is handled separately below.
        View root = inflater.inflate(R.layout.fragment_travel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTravelBinding bind(@NonNull View view) {
        LinearLayout rootView = (LinearLayout) view;
        // findViewById searches the whole subtree under the root, so these ids may sit at any
        // depth.
        RecyclerView recyclerview1 = rootView.findViewById(R.id.recyclerview1);
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
        TextView textHotel = rootView.findViewById(R.id.text_hotel);
        TextView textStrategy = rootView.findViewById(R.id.text_strategy);
        TextView textTicket = rootView.findViewById(R.id.text_ticket);
        TextView textTravel = rootView.findViewById(R.id.text_travel);
        // The id title_left_btn is also used by LayoutCourseTitleBinding; here it is looked up
        // directly under this layout's root.
        TextView titleLeftBtn = rootView.findViewById(R.id.title_left_btn);
        return new FragmentTravelBinding(rootView, recyclerview1, refreshLayout, textHotel, textStrategy, textTicket, textTravel, titleLeftBtn);
    }
}
