package com.renrotor.longtone.fragment.wisdom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renrotor.longtone.R;

import app.listener.SectionListener;

/**
 * The course player's "目录" tab. It keeps the player's listener for a picked section; the section
 * list itself is not part of this screen yet.
 */
public class DirectoryFragment extends Fragment {

    public SectionListener listener;

    public static DirectoryFragment newInstance(SectionListener listener) {
        DirectoryFragment fragment = new DirectoryFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.course_directory);
        return text;
    }
}
