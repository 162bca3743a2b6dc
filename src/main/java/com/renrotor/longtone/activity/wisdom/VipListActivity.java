package com.renrotor.longtone.activity.wisdom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The VIP centre screen (mine menu).
 */
public class VipListActivity extends AppCompatActivity {
}
