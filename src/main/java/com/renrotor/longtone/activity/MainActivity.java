package com.renrotor.longtone.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.R;
import com.renrotor.longtone.view.BottomTab;

/**
 * The launcher screen.
 */
public class MainActivity extends AppCompatActivity {

    public final BottomTab bottomTab = new BottomTab();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
