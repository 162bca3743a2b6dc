package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The recharge screen.
 */
public class ChargeActivity extends AppCompatActivity {
}
