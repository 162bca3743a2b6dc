package com.renrotor.longtone.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrotor.longtone.R;
import com.renrotor.longtone.fragment.MessageFragment;
import com.renrotor.longtone.socket.ConnectHelper;
import com.renrotor.longtone.view.BottomTab;

import app.util.ImWordFilter;
import app.util.YoungModeHelper;

/**
 * The launcher screen: opens the app's socket, fetches the chat filter words, shows the message tab
 * and, each time it comes back, the young-mode prompt or close dialog.
 */
public class MainActivity extends AppCompatActivity {

    public final BottomTab bottomTab = new BottomTab();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConnectHelper.get().resConnect();
        ImWordFilter.getInstance().fetchFilterWords();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MessageFragment()).commitNow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YoungModeHelper.getInstance().toggleYoungModeDialog(this);
    }
}
