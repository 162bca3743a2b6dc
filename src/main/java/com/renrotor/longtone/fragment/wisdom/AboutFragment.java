/*
 * Shows the course description as a single TextView built in code; newInstance creates the
 * fragment without arguments.
 */
package com.renrotor.longtone.fragment.wisdom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renrotor.longtone.R;

/**
 * The course player's "简介" tab.
 */
public class AboutFragment extends Fragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the inflater's context, so the view exists without inflating any layout.
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.course_about);
        return text;
    }
}
