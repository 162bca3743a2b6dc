/*
 * Colours an AlertDialog's buttons: the positive one gets a fixed accent colour and the rest dark
 * grey.
 */
package app.common;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.Button;

/**
 * Styles an AlertDialog's buttons once it is shown.
 */
public class DialogUtils {

    /**
     * Call this after show(), because getButton returns null before then. Any missing button is
     * skipped.
     */
    public static void applyStyle(AlertDialog dialog) {
        int[] which = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        for (int w : which) {
            Button button = dialog.getButton(w);
            if (button != null) {
                button.setTextColor(w == AlertDialog.BUTTON_POSITIVE ? Color.rgb(0xFF, 0x4F, 0x8B) : Color.DKGRAY);
            }
        }
    }
}
