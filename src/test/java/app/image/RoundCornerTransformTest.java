package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundCornerTransformTest {

    private static Bitmap red() {
        Bitmap src = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        return src;
    }

    @Test
    public void roundsTheCornersAndKeepsTheSize() {
        Bitmap out = new RoundCornerTransform(6).transform(new BitmapPoolAdapter(), red(), 60, 40);

        assertEquals(60, out.getWidth());
        assertEquals(40, out.getHeight());
        for (int[] corner : new int[][]{{0, 0}, {59, 0}, {0, 39}, {59, 39}}) {
            assertEquals(0, Color.alpha(out.getPixel(corner[0], corner[1])));
        }
        assertEquals(Color.RED, out.getPixel(30, 20));
        assertEquals(Color.RED, out.getPixel(30, 0));
    }

    @Test
    public void zeroRadiusHandsTheBitmapBack() {
        Bitmap src = red();
        assertSame(src, new RoundCornerTransform(0).transform(new BitmapPoolAdapter(), src, 60, 40));
    }

    @Test
    public void cacheKeysFollowTheRadius() throws Exception {
        assertEquals(new RoundCornerTransform(5), new RoundCornerTransform(5));
        assertEquals(new RoundCornerTransform(5).hashCode(), new RoundCornerTransform(5).hashCode());
        assertNotEquals(new RoundCornerTransform(5), new RoundCornerTransform(6));
        assertNotEquals(new RoundCornerTransform(5).hashCode(), new RoundCornerTransform(6).hashCode());
        assertFalse(Arrays.equals(diskKey(new RoundCornerTransform(5)), diskKey(new RoundCornerTransform(6))));
    }

    private static byte[] diskKey(RoundCornerTransform t) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        t.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
