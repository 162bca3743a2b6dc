package app.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage.
 */
public class FileUtils {

    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String uploadBaseUrl = rootDir + "/longtone/";
    public static final String imageDir = uploadBaseUrl + "images/";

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
