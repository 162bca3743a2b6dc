/*
 * Stands in for Zhihu Matisse's com.zhihu.matisse.Matisse and its selection builder (not served by any
 * registry). Instead of Matisse's own grid it starts the platform picker (ACTION_GET_CONTENT) for result,
 * offering the chosen MIME types and multiple selection when more than one item may be picked. The grid,
 * counter, orientation, thumbnail and engine settings shape Matisse's own screen only and are accepted as is.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class Matisse {

    private final Activity activity;
    private Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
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
