package com.renrotor.longtone.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A user's profile screen, opened for the user id in the "userId" extra.
 */
public class PersonInfoActivity extends AppCompatActivity {

    public static void start(Activity activity, int userId) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
