/*
 * Small static helpers: strings through the application context, a liveness check for activities,
 * fresh permission arrays, the signing certificate's SHA-1, and hiding the soft keyboard.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renrotor.longtone.base.AppManager;

import java.security.MessageDigest;

/**
 * Strings, permission sets, the app's signature and small screen chores.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return AppManager.getInstance().getString(resId);
    }

    public static boolean isActivityAlive(Activity activity) {
        // An activity that is finishing or already destroyed counts as dead, so callers can skip
        // UI work on it.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String[] getCameraPermissions() {
        // A new array is built on each call, so a caller may change it without affecting other
        // callers.
        return new String[]{Manifest.permission.CAMERA};
    }

    public static String[] getCameraAndAudioPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    /** SHA-1 of the app's signing certificate in hex, or "" when it has none. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            // Only the first signature is hashed. Each byte becomes two uppercase hex digits, so
            // the result is 40 characters long.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
