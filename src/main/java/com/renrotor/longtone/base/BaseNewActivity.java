package com.renrotor.longtone.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.renrotor.longtone.R;

import java.lang.reflect.ParameterizedType;

import app.util.LoadingDialogHelper;

/**
 * A screen built on its binding class VB (inflated from the subclass's type argument): onCreate sets
 * it as the content, then runs initView and initData. Clicks on views given `this` go to onClick.
 */
public abstract class BaseNewActivity<VB extends ViewBinding> extends AppCompatActivity implements View.OnClickListener {

    public VB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflate(getClass(), BaseNewActivity.class, getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public abstract void initView();

    public abstract void initData();

    /** Shows the shared loading dialog over the activity. */
    public void showProgressDialog(Activity activity, boolean cancelable) {
        LoadingDialogHelper helper = LoadingDialogHelper.getInstance();
        helper.showDialog(activity, activity.getString(R.string.loading));
        helper.dialog.setCancelable(cancelable);
    }

    public void stopProgressDialog() {
        LoadingDialogHelper.getInstance().dismissDialog();
    }

    /** Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding type that owner gives base. */
    @SuppressWarnings("unchecked")
    static <VB> VB inflate(Class<?> owner, Class<?> base, LayoutInflater inflater, ViewGroup parent) {
        Class<?> type = owner;
        while (type.getSuperclass() != base) {
            type = type.getSuperclass();
        }
        Class<?> bindingType = (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (VB) bindingType.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
