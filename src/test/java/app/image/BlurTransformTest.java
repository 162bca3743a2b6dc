/*
 * Checks BlurTransform's output size and its cache identity under Robolectric. The first test
 * blurs a 600x40 bitmap with sampling 2 and expects a 300x20 result, each side divided by the
 * sampling factor. The second compares equals, hashCode and the SHA-256 disk cache key across
 * instances. These must match for the same radius and sampling and differ when either value
 * changes.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.renrotor.longtone.base.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BlurTransformTest {

    @After
    public void tearDown() {
        // Resets Glide's singleton after each test so no Glide state carries into the next one.
        Glide.tearDown();
    }

    @Test
    public void downsamplesBySampling() {
        Bitmap src = Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888);
        // radius 100 as ImageLoader uses it: past RenderScript's 25, so the Java blur runs
        Bitmap out = new BlurTransform(AppManager.getInstance(), 100, 2)
                .transform(new BitmapPoolAdapter(), src, 600, 40);

        // 600 / 2 = 300 and 40 / 2 = 20.
        assertEquals(300, out.getWidth());
        assertEquals(20, out.getHeight());
    }

    @Test
    public void radiusAndSamplingMakeTheCacheEntry() throws Exception {
        BlurTransform a = new BlurTransform(AppManager.getInstance(), 100, 2);
        BlurTransform same = new BlurTransform(AppManager.getInstance(), 100, 2);
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
        assertArrayEquals(key(a), key(same));
        // One instance changes only the radius and the other only the sampling, so each field is
        // shown to affect both equality and the key.
        for (BlurTransform other : new BlurTransform[]{new BlurTransform(AppManager.getInstance(), 10, 2),
                new BlurTransform(AppManager.getInstance(), 100, 4)}) {
            assertNotEquals(a, other);
            assertFalse(Arrays.equals(key(a), key(other)));
        }
        // A transform of another class built from the same number is still unequal.
        assertNotEquals(a, new RoundCornerTransform(2));
    }

    /**
     * Feeds only what the transform writes into a fresh SHA-256 digest, so two keys can be
     * compared byte for byte.
     */
    private static byte[] key(BlurTransform t) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        t.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
