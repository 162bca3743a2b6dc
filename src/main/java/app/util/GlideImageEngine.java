/*
 * Renders picker images through Glide. Each method first skips the load when the context reports
 * itself restricted, then builds a Glide request for the URI into the view. Thumbnail requests
 * decode a bitmap cropped to a resize-by-resize square. Full image requests use the caller's width
 * and height at high priority.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        if (context.isRestricted()) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Uses asBitmap, the same request as loadThumbnail, so a GIF thumbnail shows as a still frame.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        if (context.isRestricted()) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        if (context.isRestricted()) {
            return;
        }
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Decodes as a GIF so it animates; unlike loadImage it sets no fitCenter scaling.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        if (context.isRestricted()) {
            return;
        }
        Glide.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    /**
     * Returning true reports that animated GIFs can be drawn, which loadGifImage does.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
