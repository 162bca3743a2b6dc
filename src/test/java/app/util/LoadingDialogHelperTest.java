/*
 * Checks that the shared loading-dialog helper shows one dialog with the given text and a fade-in
 * window animation. A second show call while it is visible leaves the same dialog and its first
 * text in place, and dismissing hides it.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renrotor.longtone.R;
import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogHelperTest {

    @Test
    public void oneSharedDialogShowsItsTextUntilDismissed() {
        Backend.reset(); // MainActivity fetches the filter words from the backend
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadingDialogHelper helper = LoadingDialogHelper.getInstance();
        helper.dismissDialog(); // the helper is shared: one left by another test would block

        helper.showDialog(activity, "加载中");
        // The helper keeps the shown dialog in this field, so the test can read it directly.
        LoadingDialog dialog = helper.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("加载中", dialog.textView.getText().toString());
        // The dialog's window uses the fade-in animation style.
        assertEquals(R.style.DialogAnimation_FadeIn, dialog.getWindow().getAttributes().windowAnimations);

        helper.showDialog(activity, "上传中"); // ignored while one shows
        // Still the same instance with the first text.
        assertSame(dialog, helper.dialog);
        assertEquals("加载中", dialog.textView.getText().toString());

        helper.dismissDialog();
        assertFalse(dialog.isShowing());
    }
}
