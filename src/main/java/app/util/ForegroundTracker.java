/*
 * Tracks whether the app has any started activity by counting activity start and stop events, and
 * tells listeners when the app moves between background and foreground. Each start or stop adjusts
 * startedCount and then recomputes the flag. Listeners receive true when the count reaches zero
 * and false when it leaves zero.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renrotor.longtone.base.AppManager;

import java.util.ArrayList;
import java.util.List;

import app.callback.BooleanCallback;

public class ForegroundTracker  implements Application.ActivityLifecycleCallbacks {
    /**
     * Listeners are kept in the order they were added and are never removed; null and duplicate
     * listeners are ignored.
     */
    private List<BooleanCallback<Boolean>> listeners = new ArrayList<>();

    private int startedCount;
    // true when no activity is started
    private boolean background;

    private static ForegroundTracker instance;
    private ForegroundTracker() {

        // Registration happens on first getInstance, which AppManager.onCreate makes before any
        // activity starts, so every start and stop is counted.
        AppManager.getInstance().registerActivityLifecycleCallbacks(this);
    }

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        return instance;
    }

    private void notifyForegroundChanged() {
        // The flag starts false, so the first start (count 0 to 1) notifies nobody. Only a later
        // stop that brings the count back to 0, and the next start after it, fire listeners.
        boolean newValue = (this.startedCount == 0);
        if (newValue != background) {
            this.background = newValue;
            for(BooleanCallback<Boolean> listener : this.listeners) {
                listener.execute(background);
            }
        }
    }

    public final void addListener(BooleanCallback<Boolean> listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override

    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedCount += 1;
        notifyForegroundChanged();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.startedCount -= 1;
        notifyForegroundChanged();
    }
}
