package com.renrotor.longtone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.socket.ConnectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationAndLauncherStart() {
        assertSame(RuntimeEnvironment.getApplication(), AppManager.getInstance());
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertNotNull(c.get().findViewById(R.id.message_rv));
            assertTrue(ConnectHelper.get().isConnected());
        }
    }
}
