/*
 * Reports connectivity through the application context's ConnectivityManager.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renrotor.longtone.base.AppManager;

/**
 * Whether the device has a network connection.
 */
public class NetworkUtils {

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppManager.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null manager or no active network both give false. Otherwise the active network's
        // connected state decides.
        return info != null && info.isConnected();
    }
}
