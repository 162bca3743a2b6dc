package com.renrotor.longtone.im;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The one-to-one chat screen: a ChatFragment for the ChatInfo in the "chatInfo" extra.
 */
public class ChatActivity extends AppCompatActivity {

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
