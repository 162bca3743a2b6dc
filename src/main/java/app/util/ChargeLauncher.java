/*
 * Opens the recharge screen by starting ChargeActivity from the given activity with an explicit
 * intent.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.renrotor.longtone.activity.ChargeActivity;

public class ChargeLauncher {
    public static void openCharge(Activity activity) {
        Intent intent = new Intent(activity, ChargeActivity.class);
        activity.startActivity(intent);
    }
}
