/*
 * Static helpers that each build one Glide request, always from the application context, and show
 * the result in the given ImageView. Every helper follows the same chain: load a URL or Uri,
 * optionally fix the decode size with override, optionally cross-fade, then apply the listed
 * transformations in order. The class keeps no state; each call reads only the AppManager
 * singleton.
 */
package app.util;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.renrotor.longtone.base.AppManager;

import app.image.ContextBitmapTransform;
import app.image.RoundCornerTransform;

import app.image.BlurTransform;

/**
 * 图片加载工具
 */
public class ImageLoader {

    /**
     * All loads use the application context. Glide therefore ties them to the application
     * lifecycle, not to the activity showing the view, and they are not paused when that activity
     * stops. This one fades in over 1000 ms, then applies CenterCrop, BlurTransform(100, 2) and
     * RoundCornerTransform(2) in that order.
     */
    public static void loadRounded(String url, ImageView target) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .transform(new CenterCrop(),
                        new BlurTransform(context, 100, 2),
                        new RoundCornerTransform(2))
                .into(target);
    }

    /**
     * Like loadRounded without the corner step: crop, then blur, with the same 1000 ms fade.
     */
    public static void loadFadeBlurred(String url, ImageView target) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade(1000))

                .transform(new CenterCrop(),
                        new BlurTransform(context, 100, 2))
                .into(target);
    }

    /**
     * radiusDp is passed unchanged to RoundCornerTransform. Cropping runs first, so the corners
     * are cut from the already cropped width by height image.
     */
    public static void loadWithRadius(String url, ImageView target, int radiusDp, int width, int height) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .override(width, height)

                .transform(new CenterCrop(), new RoundCornerTransform(radiusDp))
                .into(target);
    }

    /**
     * Decodes at width by height pixels; for example, (uri, view, 200, 100) decodes at 200 by
     * 100.
     */
    public static void loadUriNoFade(Uri imageUri, ImageView target, int width, int height) {
        AppManager context = AppManager.getInstance();
        // This method sets no transition, so Glide's default display applies rather than the 1000
        // ms fade of loadRounded.
        Glide.with(context).load(imageUri)
                .override(width, height)

                .centerCrop()
                .into(target);
    }

    /**
     * No size override and no crop; the only change to the bitmap is ContextBitmapTransform.
     */
    public static void loadWithGlideAndTransform(String url, ImageView target) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .transform(new ContextBitmapTransform(AppManager.getInstance()))
                .into(target);
    }

    /**
     * Same sizing as loadUriNoFade.
     */
    public static void loadUriResized(Uri imageUri, ImageView target, int width, int height) {
        AppManager context = AppManager.getInstance();
        // Uri counterpart of loadSized.
        Glide.with(context).load(imageUri)
                .override(width, height)

                .transform(new ContextBitmapTransform(AppManager.getInstance()))
                .into(target);
    }

    /**
     * The same as loadWithGlideAndTransform, but decoded at width by height pixels first.
     */
    public static void loadSized(String url, ImageView target, int width, int height) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .override(width, height)
                .transform(new ContextBitmapTransform(AppManager.getInstance()))
                .into(target);
    }

    /**
     * String-URL counterpart of loadUriNoFade.
     */
    public static void loadSizedNoFade(String url, ImageView target, int width, int height) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .override(width, height)
                .centerCrop()
                .into(target);
    }

    /**
     * Uses the same pairing as loadRoundedCorners with a radius of 6.
     */
    public static void loadRoundedImage(String url, ImageView target) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundCornerTransform(6))
                .into(target);
    }

    /**
     * Radius 5; loadRoundedImage differs only by using 6.
     */
    public static void loadRoundedCorners(String url, ImageView target) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundCornerTransform(5))
                .into(target);
    }

    /**
     * No size, transition or transform is set, so Glide's defaults decide all three.
     */
    public static void loadPlain(String url, ImageView target) {
        AppManager context = AppManager.getInstance();
        Glide.with(context).load(url)
                .into(target);
    }
}
