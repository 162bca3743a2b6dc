package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The my-channel screen (mine menu).
 */
public class MyActorActivity extends AppCompatActivity {
}
