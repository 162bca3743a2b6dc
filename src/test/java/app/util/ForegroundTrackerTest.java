package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.renrotor.longtone.activity.ChargeActivity;
import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.base.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void listenersHearBackgroundAndForeground() throws Exception {
        // statics outlive Robolectric's per-test application: start this one again from no tracker
        Field instance = ForegroundTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppManager.getInstance().onCreate();
        assertNotNull(instance.get(null)); // the start made and registered it
        List<Boolean> heard = new ArrayList<>();
        ForegroundTracker.getInstance().addListener(heard::add);

        Backend.reset(); // MainActivity fetches the filter words from the backend
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<ChargeActivity> charge = Robolectric.buildActivity(ChargeActivity.class).setup();
        main.pause().stop(); // one screen to the next: still in the foreground
        assertEquals(Arrays.asList(), heard);

        charge.pause().stop();
        charge.restart().start();
        assertEquals(Arrays.asList(true, false), heard);
    }
}
