/*
 * Reads the course type and mentor id from the intent into public fields, then hosts a
 * TeachingFragment in a FrameLayout built in code instead of a layout file.
 */
package com.renrotor.longtone.activity.wisdom;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.fragment.wisdom.TeachingFragment;

/**
 * A mentor's courses of one type (extras "courseType", "mentorId"), listed by TeachingFragment.
 */
public class CourseAbleDetilActivity extends AppCompatActivity {

    public int courseType;
    public String mentorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // courseType is 0 when the extra is missing, and mentorId is null.
        courseType = getIntent().getIntExtra("courseType", 0);
        mentorId = getIntent().getStringExtra("mentorId");
        FrameLayout container = new FrameLayout(this);
        // A generated id lets the fragment transaction name this container.
        container.setId(View.generateViewId());
        setContentView(container);
        // Only on a fresh start: after recreation the fragment manager restores its fragments
        // itself, so adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new TeachingFragment()).commitNow();
        }
    }
}
