/*
 * Checks that MainActivity shows the young-mode set-up prompt once at start. After that, the close
 * dialog appears on resume only while a password is stored. resume() pauses and resumes the same
 * activity, runs the main looper and looks up the dialog fragment by tag.
 */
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
import org.robolectric.android.controller.ActivityController;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class YoungModeHelperTest {

    /**
     * A controller is kept instead of the activity so resume() can drive lifecycle calls on the
     * same instance.
     */
    private ActivityController<MainActivity> main;

    /** The screen comes back: MainActivity toggles the young-mode dialog on each resume. */
    private Fragment resume(String tag) {
        main.pause().resume();
        // Idling runs the posted fragment work, so the dialog transaction is committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void setupPromptOnceThenCloseDialogWhilePasswordStored() {
        Backend.reset(); // MainActivity fetches the filter words at start
        main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager fm = main.get().getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment set = fm.findFragmentByTag("SetYoungModeDialog"); // the prompt at start
        assertTrue(set.isVisible());
        // Showing the prompt records that fact in AppPrefs, and the prompt does not reappear on
        // later resumes.
        assertTrue(AppPrefs.isYoungModeShown(AppManager.getInstance()));
        ((DialogFragment) set).dismiss();

        assertNull(resume("CloseYoungModeDialog")); // no password: nothing to close
        assertNull(fm.findFragmentByTag("SetYoungModeDialog"));

        // With a stored password, every resume shows the close dialog and keeps the same instance
        // instead of adding a second one.
        AppPrefs.saveYoungModePassword(AppManager.getInstance(), "1234");
        Fragment close = resume("CloseYoungModeDialog");
        assertTrue(close.isVisible());
        assertSame(close, resume("CloseYoungModeDialog")); // not opened twice
        assertEquals(2, fm.getFragments().size()); // the message tab and the one close dialog

        AppPrefs.saveYoungModePassword(AppManager.getInstance(), "");
        // After an empty password is saved, the next resume hides the open close dialog.
        resume("CloseYoungModeDialog");
        assertFalse(close.isVisible());
    }
}
