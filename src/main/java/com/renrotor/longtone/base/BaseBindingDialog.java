package com.renrotor.longtone.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

/**
 * A dialog built on its binding class VB (inflated from the subclass's type argument). The binding
 * is set as the content in the constructor, before the subclass sizes the window, and initView runs
 * in onCreate, after the subclass constructor has set its fields.
 */
public abstract class BaseBindingDialog<VB extends ViewBinding> extends Dialog {

    public VB binding;

    public BaseBindingDialog(Activity activity) {
        super(activity);
        setBindingContent();
    }

    public BaseBindingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        setBindingContent();
    }

    private void setBindingContent() {
        binding = BaseNewActivity.inflate(getClass(), BaseBindingDialog.class, getLayoutInflater(), null);
        setContentView(binding.getRoot());
    }

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
