package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.renrotor.longtone.base.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTransformTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void downsamplesThenBlursASharpEdge() {
        // left half black, right half white
        Bitmap src = Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.WHITE);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 40; y++) {
                src.setPixel(x, y, Color.BLACK);
            }
        }
        // radius 100 as ImageLoader uses it: past RenderScript's 25, so the Java blur runs
        Bitmap out = new BlurTransform(AppManager.getInstance(), 100, 2)
                .transform(new BitmapPoolAdapter(), src, 600, 40);

        assertEquals(300, out.getWidth());
        assertEquals(20, out.getHeight());
        assertEquals(Color.BLACK, out.getPixel(0, 10));
        assertEquals(Color.WHITE, out.getPixel(299, 10));
        int edge = Color.red(out.getPixel(150, 10));
        assertTrue("edge " + edge, edge > 100 && edge < 155);
        assertTrue(Color.red(out.getPixel(120, 10)) > 0);
    }

    @Test
    public void everyBlurTransformIsOneCacheEntry() {
        BlurTransform a = new BlurTransform(AppManager.getInstance(), 100, 2);
        BlurTransform b = new BlurTransform(AppManager.getInstance(), 10, 4);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new RoundCornerTransform(2));
    }
}
