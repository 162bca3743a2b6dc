package com.renrotor.longtone.activity.wisdom;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One travel tab, titled with the label's text passed as extra "name".
 */
public class TravelTabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("name"));
        setContentView(title);
    }
}
