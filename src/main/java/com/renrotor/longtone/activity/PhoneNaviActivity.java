package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The phone binding screen (mine menu).
 */
public class PhoneNaviActivity extends AppCompatActivity {
}
