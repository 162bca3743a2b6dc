package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.renrotor.longtone.base.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurTransformTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void downsamplesBySampling() {
        Bitmap src = Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888);
        // radius 100 as ImageLoader uses it: past RenderScript's 25, so the Java blur runs
        Bitmap out = new BlurTransform(AppManager.getInstance(), 100, 2)
                .transform(new BitmapPoolAdapter(), src, 600, 40);

        assertEquals(300, out.getWidth());
        assertEquals(20, out.getHeight());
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
