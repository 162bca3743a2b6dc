/*
 * Hosts the video call screen through view binding and keeps the gift combo state that
 * VideoChatGiftHelper uses. mGiftRunnable, posted on mHandler, zeroes the combo count and hides
 * the banner; onDestroy removes any pending run, so it never runs on a finished screen.
 */
package com.renrotor.longtone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renrotor.longtone.base.BaseActivity;
import com.renrotor.longtone.bean.AVChatBean;
import com.renrotor.longtone.databinding.ActivityVideoChatBinding;

import app.util.VideoChatGiftHelper;

/**
 * The one-to-one video call screen and its gift banner (driven by VideoChatGiftHelper).
 */
public class VideoChatActivity extends BaseActivity {

    public static final String EXTRA_CHAT_BEAN = "avChatBean";

    public ActivityVideoChatBinding binding;
    /** Gifts in the current combo; 0 once the banner hides. */
    public int mSingleTimeSendGiftCount;
    /**
     * Bound to the main looper so mGiftRunnable runs on the UI thread, where the banner views may
     * be changed.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Ends the combo and hides the banner. */
    public final Runnable mGiftRunnable = () -> {
        // Reset before hiding, so a gift sent after this starts a new combo at 0.
        mSingleTimeSendGiftCount = 0;
        VideoChatGiftHelper.getInstance().hideGiftAnimation(this);
    };

    public static void start(Activity activity, AVChatBean avChatBean) {
        activity.startActivity(new Intent(activity, VideoChatActivity.class).putExtra(EXTRA_CHAT_BEAN, avChatBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated first so that its root becomes the content view; the field is public for other
        // classes to reach the views.
        binding = ActivityVideoChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a pending hide cannot fire after the screen is gone.
        mHandler.removeCallbacks(mGiftRunnable);
        super.onDestroy();
    }
}
