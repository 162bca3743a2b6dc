/*
 * Checks WarningOrderDialog over DelistingActivity. Its window is as wide as the screen less 90
 * dp, back does not close it, cancel closes it without calling the callback, and confirm closes it
 * and passes the message given at construction to the callback exactly once.
 */
package com.renrotor.longtone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renrotor.longtone.activity.wisdom.DelistingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class WarningOrderDialogTest {

    @Test
    public void onlyItsButtonsCloseItAndConfirmHandsOnTheMessage() {
        Activity activity = Robolectric.buildActivity(DelistingActivity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        // confirmed::add records each message the dialog hands on when confirmed.
        WarningOrderDialog dialog = new WarningOrderDialog(activity, confirmed::add, "取消订单？");

        dialog.show();
        assertEquals(ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(90), dialog.getWindow().getAttributes().width);
        // Back is ignored, so the dialog is still showing after the looper runs.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        dialog.binding.cancelTv.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed.isEmpty());

        // The same dialog can be shown again after a cancel.
        dialog.show();
        dialog.binding.confirmTv.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[取消订单？]", confirmed.toString());
    }
}
