package com.renrotor.longtone.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.ParameterizedType;

/**
 * A dialog whose content is the binding named as the subclass's type argument. The binding is
 * inflated and initView runs in onCreate, after the subclass constructor has set its fields.
 */
public abstract class BaseBindingDialog<VB> extends Dialog {

    public VB binding;

    public BaseBindingDialog(Activity activity) {
        super(activity);
    }

    public BaseBindingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            binding = (VB) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
            setContentView((View) type.getMethod("getRoot").invoke(binding));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        initView();
    }
}
