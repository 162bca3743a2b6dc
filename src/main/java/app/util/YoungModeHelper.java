/*
 * Chooses which young-mode dialog MainActivity shows, based on two AppPrefs values. On the first
 * call, with the shown flag unset, it sets the flag and shows SetYoungModeDialog. After that, a
 * stored non-empty password shows CloseYoungModeDialog, and an empty password dismisses a
 * CloseYoungModeDialog that is visible. Fragment-tag lookups stop a second copy of a dialog that
 * is already visible from being shown.
 */
package app.util;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.dialog.CloseYoungModeDialog;
import com.renrotor.longtone.dialog.SetYoungModeDialog;
import com.renrotor.longtone.view.TipView;

public class YoungModeHelper {
    public static YoungModeHelper instance;
    public TipView tipView=null;

    public static YoungModeHelper getInstance(){
        if(instance==null){
            instance=new YoungModeHelper();
        }
        return instance;
    }

    public void toggleYoungModeDialog(MainActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!AppPrefs.isYoungModeShown(AppManager.getInstance())) {
            if (fragmentManager != null) {
                SetYoungModeDialog setYoungModeDialog = (SetYoungModeDialog) fragmentManager
                        .findFragmentByTag("SetYoungModeDialog");
                // The early return comes before the flag is written, so the flag is set only on a
                // call that actually shows the setup dialog.
                if (setYoungModeDialog != null && setYoungModeDialog.isVisible()) {
                    return;
                }
            }
            // The flag is written before the dialog is shown, so even if the user closes it
            // without acting, the next call takes the other branch.
            AppPrefs.markYoungModeShown(AppManager.getInstance());
            new SetYoungModeDialog().show(activity.getSupportFragmentManager(), "SetYoungModeDialog");
        } else {
            if (!TextUtils.isEmpty(AppPrefs.getYoungModePassword(AppManager.getInstance()))) {
                if (fragmentManager != null) {
                    CloseYoungModeDialog closeYoungModeDialog = (CloseYoungModeDialog) fragmentManager
                            .findFragmentByTag("CloseYoungModeDialog");
                    if (closeYoungModeDialog != null && closeYoungModeDialog.isVisible()) {
                        return;
                    }
                }
                new CloseYoungModeDialog().show(activity.getSupportFragmentManager(), "CloseYoungModeDialog");
            } else {
                // With no password stored, there is nothing for the close dialog to check, so an
                // open one is dismissed and no dialog is shown.
                if (fragmentManager != null) {
                    CloseYoungModeDialog closeYoungModeDialog = (CloseYoungModeDialog) fragmentManager
                            .findFragmentByTag("CloseYoungModeDialog");
                    if (closeYoungModeDialog != null && closeYoungModeDialog.isVisible()) {
                        closeYoungModeDialog.dismiss();
                    }
                }
            }
        }
    }
}
