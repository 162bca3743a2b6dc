package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The identity verification screen (mine menu).
 */
public class VerifyListActivity extends AppCompatActivity {
}
