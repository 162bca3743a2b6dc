/*
 * Fragment base that inflates its binding by reflection from the subclass's type argument and
 * returns the binding's root as its view. Once the view exists, onViewCreated runs initView and
 * then loadData, so data loading can rely on the views already being set up. dismissLoading closes
 * the shared loading dialog.
 */
package com.renrotor.longtone.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.util.LoadingDialogHelper;

/**
 * A fragment built on its binding class VB: once its view exists it runs initView, then loadData.
 */
public abstract class BaseNewFragment<VB extends ViewBinding> extends Fragment implements View.OnClickListener {

    public VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed in but not attached to, since the fragment manager adds the root
        // itself. The superclass walk stops at BaseNewFragment, so the class directly below it
        // must name a concrete binding class as VB.
        binding = BaseNewActivity.inflate(getClass(), BaseNewFragment.class, inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
    }

    protected abstract void initView();

    protected abstract void loadData();

    public void dismissLoading() {
        LoadingDialogHelper.getInstance().dismissDialog();
    }
}
