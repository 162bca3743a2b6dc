package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import app.cache.CacheKeys;

import app.hash.HashUtil;

public class RoundCornerTransform extends BitmapTransformation {

    private static final byte[] KEY_BYTES = "com.renrotor.longtone.glide.GlideRoundTransform".getBytes(CacheKeys.CHARSET);

    private int radius;

    /**
     * The radius is taken in dp and converted to whole pixels by truncation. For example, 5 at
     * density 2.75 gives 13.
     */
    public RoundCornerTransform(int radius) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        this.radius = (int) (radius * scale);
    }

    /**
     * Equality and hash depend only on the pixel radius, so transforms with equal radii are
     * treated as the same.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        int result = HashUtil.hash(radius);
        result = HashUtil.combine(-318016069, result);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A zero radius returns the input bitmap unchanged.
        if(radius == 0){
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk key is the fixed name bytes followed by the radius as 4 big-endian bytes.
        messageDigest.update(KEY_BYTES);
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(radius).array());
    }
}
