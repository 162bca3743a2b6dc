/*
 * Course player screen: onCreate inflates the binding, takes the play image's background as a
 * frame animation, reads the course from the intent and then attaches itself to a
 * TeachingPresenter. onSectionChanged stores the id it is given in sectionId. onDestroy stops the
 * presenter's playback before the activity is torn down.
 */
package com.renrotor.longtone.activity.wisdom;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.renrotor.longtone.bean.love.CourseListBean;
import com.renrotor.longtone.databinding.ActivityTeachingBinding;

import app.teaching.TeachingPresenter;

/**
 * The course player for the course given as extra "course"; TeachingPresenter runs its sections.
 */
public class TeachingActivity extends AppCompatActivity {

    public ActivityTeachingBinding binding;
    public AnimationDrawable animation;
    public CourseListBean course;
    public TeachingPresenter presenter;
    /** The section now shown. */
    public int sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTeachingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The cast requires img_play's background to be an AnimationDrawable; otherwise onCreate
        // throws ClassCastException.
        animation = (AnimationDrawable) binding.imgPlay.getBackground();
        course = (CourseListBean) getIntent().getSerializableExtra("course");
        // Scoped to this activity, so the same presenter instance comes back after a configuration
        // change.
        presenter = new ViewModelProvider(this).get(TeachingPresenter.class);
        presenter.attach(this);
    }

    public void onSectionChanged(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy runs.
        presenter.stopPlayback();
        super.onDestroy();
    }
}
