package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The edit-profile screen (mine menu).
 */
public class ModifyUserInfoActivity extends AppCompatActivity {
}
