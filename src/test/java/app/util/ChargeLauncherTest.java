/*
 * Checks that openCharge, called from a running MainActivity, starts ChargeActivity, and that the
 * started intent resolves through the package manager, which requires ChargeActivity to be
 * declared in the manifest.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renrotor.longtone.activity.ChargeActivity;
import com.renrotor.longtone.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChargeLauncherTest {

    @Test
    public void opensTheChargeScreen() {
        Backend.reset(); // MainActivity fetches the filter words from the backend
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChargeLauncher.openCharge(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
    }
}
