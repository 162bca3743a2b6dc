package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.base.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoungModeHelperTest {

    private MainActivity activity;

    private Fragment toggle(String tag) {
        YoungModeHelper.getInstance().toggleYoungModeDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void setupPromptOnceThenCloseDialogWhilePasswordStored() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();

        Fragment set = toggle("SetYoungModeDialog");
        assertTrue(set.isVisible());
        assertTrue(AppPrefs.isYoungModeShown(AppManager.getInstance()));
        ((DialogFragment) set).dismiss();

        assertNull(toggle("CloseYoungModeDialog")); // no password: nothing to close

        AppPrefs.saveYoungModePassword(AppManager.getInstance(), "1234");
        Fragment close = toggle("CloseYoungModeDialog");
        assertTrue(close.isVisible());
        assertSame(close, toggle("CloseYoungModeDialog")); // not opened twice
        assertEquals(2, fm.getFragments().size()); // the message tab and the one close dialog

        AppPrefs.saveYoungModePassword(AppManager.getInstance(), "");
        toggle("CloseYoungModeDialog");
        assertFalse(close.isVisible());
    }
}
