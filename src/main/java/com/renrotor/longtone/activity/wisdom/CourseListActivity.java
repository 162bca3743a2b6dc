package com.renrotor.longtone.activity.wisdom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full course list ("更多" on the recommend screen).
 */
public class CourseListActivity extends AppCompatActivity {
}
