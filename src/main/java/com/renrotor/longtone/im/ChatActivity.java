package com.renrotor.longtone.im;

import android.os.Bundle;

import com.renrotor.longtone.base.BaseActivity;

/**
 * The one-to-one chat screen: a ChatFragment for the ChatInfo in the "chatInfo" extra; a call set up
 * from it shows the loading dialog.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        }
    }
}
