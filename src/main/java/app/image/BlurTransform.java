/*
 * Downsamples a source bitmap by an integer factor, draws it onto a pooled or newly created
 * ARGB_8888 bitmap, and blurs that copy with RenderScriptBlur, falling back to FastBlur when
 * RenderScript throws RSRuntimeException. Equality, hash and disk cache key all read only radius
 * and sample size, so Glide treats instances with the same pair as one transformation when
 * caching.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import app.blur.FastBlur;
import app.blur.RenderScriptBlur;

public class BlurTransform extends BitmapTransformation {
    private static Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY_BYTES = ("com.developer.glidetest" +
            ".BlurTransformation").getBytes(UTF8);
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 用以重复利用bitmap对象
     */
    private BitmapPool bitmapPool;
    private int radius;
    /**
     * 采样率
     */
    private int sampleSize;

    /**
     * Takes the bitmap pool from the Glide singleton for this context, then delegates to the
     * four-argument constructor.
     */
    public BlurTransform(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    /**
     * 继承BitmapTransformation必须要实现的方法,这里就是实现具体的转换逻辑的地方
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {

        // Integer division truncates, and a sampling of zero throws ArithmeticException; e.g. a
        // 1001x600 source with sampling 4 gives a 250x150 target.
        int scaledWidth = bitmap.getWidth() / sampleSize;
        int scaledHeight = bitmap.getHeight() / sampleSize;

        //尝试重用bitmap中的对象
        Bitmap bm = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bm == null) {
            bm = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bm);
        // Scaling by 1/sampleSize makes the full-size source, drawn at the origin, exactly fill
        // the smaller target; the filter flag smooths the reduction.
        canvas.scale(1 / (float) sampleSize, 1 / (float) sampleSize);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Bitmap ret = null;
        try {
            ret = RenderScriptBlur.blur(context, bm, radius);
        } catch (RSRuntimeException e) {
            ret = FastBlur.blur(bm, radius,true);
        }
        return ret;
    }

    public BlurTransform(Context context, BitmapPool bitmapPool, int radius, int sampling) {
        // Only the application context is kept, so a cached transformation does not hold a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        this.bitmapPool = bitmapPool;
        this.radius = radius;
        this.sampleSize = sampling;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius
                && ((BlurTransform) o).sampleSize == sampleSize;
    }

    @Override
    public int hashCode() {
        // For radius 25 and sampling 1 this gives -1101041951 + 25000 + 10 = -1101016941.
        return -1101041951 + radius * 1000 + sampleSize * 10;
    }

    /**
     * 用于生成磁盘缓存的缓存key
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(KEY_BYTES);
        // Radius 25 and sampling 2 append the text "25,2" after the fixed prefix.
        messageDigest.update((radius + "," + sampleSize).getBytes(UTF8));
    }

}
