package com.renrotor.longtone.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The "mine" tab; here only the holder of its menu entries.
 */
public class MineFragment extends Fragment {

    /** One menu entry: its icon, its title and the screen it opens. */
    public static class MenuItem {
        public final int icon;
        public final String title;
        public final Class<? extends Activity> target;

        public MenuItem(int icon, String title, Class<? extends Activity> target) {
            this.icon = icon;
            this.title = title;
            this.target = target;
        }
    }
}
