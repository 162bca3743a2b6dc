package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The message settings screen (mine menu).
 */
public class SettingSwitchActivity extends AppCompatActivity {
}
