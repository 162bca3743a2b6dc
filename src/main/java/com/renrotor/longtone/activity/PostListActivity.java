package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The my-posts screen (mine menu).
 */
public class PostListActivity extends AppCompatActivity {
}
