package com.renrotor.longtone.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.R;
import com.renrotor.longtone.fragment.MessageFragment;
import com.renrotor.longtone.socket.ConnectHelper;
import com.renrotor.longtone.view.BottomTab;

/**
 * The launcher screen: opens the app's socket and shows the message tab.
 */
public class MainActivity extends AppCompatActivity {

    public final BottomTab bottomTab = new BottomTab();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConnectHelper.get().resConnect();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MessageFragment()).commitNow();
        }
    }
}
