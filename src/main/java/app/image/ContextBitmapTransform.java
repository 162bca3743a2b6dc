package app.image;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.Oooo000_2;

/**
 * The context argument is ignored, and construction falls to the superclass's no-argument
 * constructor.
 */
public class ContextBitmapTransform extends Oooo000_2 {
    public ContextBitmapTransform(final Context context) {}
}
