/*
 * Checks that RoundCornerTransform draws into a new bitmap of the input's size, and that it
 * returns the input bitmap itself for radius 0. It also checks that both equality and the SHA-256
 * disk cache key change with the radius.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerTransformTest {

    /**
     * A solid red 60x40 source gives known dimensions to compare the output against.
     */
    private static Bitmap red() {
        Bitmap src = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        return src;
    }

    @Test
    public void roundsIntoABitmapOfTheSameSizeUnlessTheRadiusIsZero() {
        Bitmap src = red();
        Bitmap out = new RoundCornerTransform(6).transform(new BitmapPoolAdapter(), src, 60, 40);

        // With radius 6 the result is a separate bitmap from the source.
        assertNotSame(src, out);
        assertEquals(60, out.getWidth());
        assertEquals(40, out.getHeight());
        // Radius 0 hands back the very same source instance rather than a copy.
        assertSame(src, new RoundCornerTransform(0).transform(new BitmapPoolAdapter(), src, 60, 40));
    }

    @Test
    public void cacheKeysFollowTheRadius() throws Exception {
        assertEquals(new RoundCornerTransform(5), new RoundCornerTransform(5));
        assertNotEquals(new RoundCornerTransform(5), new RoundCornerTransform(6));
        assertFalse(Arrays.equals(diskKey(new RoundCornerTransform(5)), diskKey(new RoundCornerTransform(6))));
    }

    /**
     * Hashes only what updateDiskCacheKey writes, so radii 5 and 6 differ exactly when their
     * written keys differ.
     */
    private static byte[] diskKey(RoundCornerTransform t) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        t.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
