package com.renrotor.longtone.activity.wisdom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The course overview screen ("精选课程" on the recommend screen).
 */
public class CourseAbleActivity extends AppCompatActivity {
}
