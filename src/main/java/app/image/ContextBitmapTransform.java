/*
 * Circle-crop transformation from Glide's CircleCrop; the constructor ignores its Context.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class ContextBitmapTransform extends CircleCrop {
    public ContextBitmapTransform(final Context context) {}
}
