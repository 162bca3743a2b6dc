/*
 * Keeps one process-wide LoadingDialog. showDialog builds a new dialog only when none is showing,
 * so repeated calls don't stack dialogs, and dismissDialog closes it only while it is visible. The
 * dialog keeps the Context it was built with until the next showDialog replaces it.
 */
package app.util;

import android.content.Context;
import android.view.Window;

import com.renrotor.longtone.R;
import com.renrotor.longtone.dialog.LoadingDialog;

public class LoadingDialogHelper {
    public static LoadingDialogHelper instance;
    public LoadingDialog dialog;

    public static LoadingDialogHelper getInstance(){
        if(instance==null){
            instance=new LoadingDialogHelper();
        }
        return instance;
    }

    public void dismissDialog(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void showDialog(Context context,String text){
        if(dialog==null||!dialog.isShowing()){
            dialog = new LoadingDialog(context,text);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.DialogAnimation_FadeIn);
            }
            dialog.show();
        }
    }
}
