package com.renrotor.longtone.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The share-and-earn screen (mine menu).
 */
public class InviteActivity extends AppCompatActivity {
}
