package app.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renrotor.longtone.base.AppManager;

/**
 * Short toasts on the main thread, from a text or a string resource.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        MAIN.post(() -> Toast.makeText(AppManager.getInstance(), text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        show(AppManager.getInstance().getString(resId));
    }
}
