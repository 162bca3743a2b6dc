package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The online customer service screen (mine menu).
 */
public class ServeListActivity extends AppCompatActivity {
}
