package app.util;

import android.os.Environment;

import com.renrotor.longtone.base.AppManager;

import java.io.File;

/**
 * The app's folders on external storage.
 */
public class FileUtils {

    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** The app's own folder, made here: the folders below it are made one level at a time. */
    public static final String uploadBaseUrl = appDir();
    public static final String imageDir = uploadBaseUrl + "images/";

    private static String appDir() {
        File dir = new File(AppManager.getInstance().getExternalFilesDir(null), "longtone");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Deletes the files inside the folder, keeping the folder. */
    public static void clearDirectory(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDirectory(f.getPath());
            }
            f.delete();
        }
    }
}
