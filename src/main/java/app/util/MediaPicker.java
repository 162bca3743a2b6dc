/*
 * Opens a gallery picker for images, videos or JPEG/PNG media, and compresses picked images into a
 * directory. Each pick method first checks the storage permission. If it is missing, the method
 * only requests it and returns, so the caller must invoke it again once permission is granted. The
 * two compress methods share one pipeline: ensure the image and output directories exist, compress
 * at quality 50 with GIFs skipped, and pass the compressor's start, success and error events to
 * the caller's listener.
 */
package app.util;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.renrotor.longtone.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import androidx.core.content.ContextCompat;

import app.callback.CompressListener;
import compress.CompressFilter;
import compress.Compressor;

public class MediaPicker {

    public static void compressImages(final Context context, final String inputPath, final String outputPath, final CompressListener callback) {
        // mkdir creates only the last path level, so the parent of FileUtils.imageDir must already
        // exist.
        File imagesDir = new File(FileUtils.imageDir);
        if (!imagesDir.exists()) {
            imagesDir.mkdir();
        }
        // Wiping the directory here means a caller that reuses outputPath loses every file from
        // earlier calls.
        File tempImagesDir = new File(outputPath);
        if (!tempImagesDir.exists()) {
            tempImagesDir.mkdir();
        } else {
            // Clear leftovers from an earlier run
            FileUtils.clearDirectory(outputPath);
        }
        // Nothing is returned; launch starts the work and results come only through the listener
        // set below.
        Compressor.with(context)
                .load(inputPath)
                .setQuality(50)
                .setDestinationDirectoryPath(outputPath)
                .setFilter(new CompressFilter() {
                    // GIFs are not compressed
                    @Override
                    public boolean apply(String path) {
                        // Lowercasing with Locale.ROOT keeps the check independent of the device
                        // language: for "img/Photo.GIF" the test sees "img/photo.gif", so apply
                        // returns false, and an empty path also returns false.
                        return !TextUtils.isEmpty(path)
                                && !path.toLowerCase(Locale.ROOT).endsWith(".gif");
                    }
                })
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        // Each event is handed straight to the caller's listener, on whatever
                        // thread the compressor reports it.
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                })
                .launch();
    }

    /**
     * Same pipeline as compressImages, except that an existing output directory is kept, so new
     * results are added beside files already there.
     */
    public static void compressImagesIntoDir(final Context context, final String inputPath, final String outputPath, final CompressListener callback) {
        File imagesDir = new File(FileUtils.imageDir);
        if (!imagesDir.exists()) {
            imagesDir.mkdir();
        }
        File tempImagesDir = new File(outputPath);
        if (!tempImagesDir.exists()) {
            tempImagesDir.mkdir();
        }
        Compressor.with(context)
                .load(inputPath)
                .setQuality(50)
                .setDestinationDirectoryPath(outputPath)
                .setFilter(new CompressFilter() {
                    // GIFs are not compressed
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path)
                                && !path.toLowerCase(Locale.ROOT).endsWith(".gif");
                    }
                })
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                })
                .launch();
    }

    public static void pickImage(Activity context, int requestCode) {
        // Without the permission the system dialog is shown with request code 1, not requestCode,
        // and no picker opens.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // Allows up to nine images with numbered selection; thumbnails are scaled to 0.65 of
            // the grid cell and loaded through GlideImageEngine.
            Matisse.from(context)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(9)
                    .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.65f)
                    .imageEngine(new GlideImageEngine())
                    .showSingleMediaType(true)
                    .forResult(requestCode);
        }
    }

    public static void pickVideo(Activity context, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // Same setup as pickImage but limited to videos and a single selection.
            Matisse.from(context)
                    .choose(MimeType.ofVideo())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.65f)
                    .imageEngine(new GlideImageEngine())
                    .showSingleMediaType(true)
                    .forResult(requestCode);
        }
    }

    public static void pickMedia(Activity context, int requestCode, int maxImages) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // The type set comes from imageMimeTypes, so only JPEG and PNG are offered, and
            // maxImages caps how many can be picked.
            Matisse.from(context)
                    .choose(imageMimeTypes())
                    .countable(true)
                    .maxSelectable(maxImages)
                    .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.65f)
                    .imageEngine(new GlideImageEngine())
                    .showSingleMediaType(true)
                    .forResult(requestCode);
        }
    }

    /**
     * EnumSet.of builds a new set on each call, so a caller can change it without affecting other
     * pickers.
     */
    public static Set<MimeType> imageMimeTypes() {
        return EnumSet.of(MimeType.JPEG, MimeType.PNG);
    }
}
