/*
 * Writes debug messages under one tag.
 */
package app.common;

import android.util.Log;

/**
 * The app's one logger.
 */
public class AppLog {

    private static final String TAG = "longtone";

    public static void log(String message) {
        // A null message is logged as the text null.
        Log.d(TAG, String.valueOf(message));
    }
}
