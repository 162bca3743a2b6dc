package com.renrotor.longtone.activity.wisdom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that opens the photo pick dialog.
 */
public class DelistingActivity extends AppCompatActivity {
}
