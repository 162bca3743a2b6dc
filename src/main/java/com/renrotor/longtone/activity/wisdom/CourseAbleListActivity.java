package com.renrotor.longtone.activity.wisdom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The courses of one category; started with the category as extra "couserBean".
 */
public class CourseAbleListActivity extends AppCompatActivity {
}
