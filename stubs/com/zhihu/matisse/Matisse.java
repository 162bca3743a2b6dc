/*
 * Stands in for Zhihu Matisse's com.zhihu.matisse.Matisse and its selection builder (not served by any
 * registry). Instead of Matisse's own grid it starts the platform picker (ACTION_GET_CONTENT) for result,
 * offering the chosen MIME types and multiple selection when more than one item may be picked. The grid,
 * counter, orientation, thumbnail and engine settings shape Matisse's own screen only and are accepted as is.
 * The picker's answer is read back as its Uris, and as files the app can read: each picked content is
 * copied into the cache folder of the app that opened the picker.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The app that last opened the picker: where the picked contents are copied. */
    private static Context appContext;

    private final Activity activity;
    private Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    /** The picked Uris: several in the answer's clip data, else the one in its data. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The picked contents copied into files of the app's cache folder, in order; one that can't be read is left out. */
    public static List<String> obtainPathResult(Intent data) {
        ContentResolver resolver = appContext.getContentResolver();
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            try (InputStream in = resolver.openInputStream(uri)) {
                File file = File.createTempFile("picked", extension == null ? null : "." + extension, appContext.getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                paths.add(file.getPath());
            } catch (IOException e) {
                // not readable: no path for it
            }
        }
        return paths;
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse gridExpectedSize(int size) {
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse imageEngine(ImageEngine engine) {
        return this;
    }

    public Matisse showSingleMediaType(boolean single) {
        return this;
    }

    /** Opens the picker; the picked content Uris come back to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        String family = null;
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.mimeType;
            String top = type.mimeType.substring(0, type.mimeType.indexOf('/'));
            family = family == null || family.equals(top) ? top : "*";
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(family + "/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
