/*
 * Tests the Glide-based image engine. Thumbnail loads show the given placeholder at once and later
 * a bitmap resized to the requested square size. GIF loads end as an animated GifDrawable. Glide
 * is torn down after each test so its singleton and caches do not carry into the next.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.renrotor.longtone.base.AppManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class GlideImageEngineTest {

    /** A 1x1 GIF89a. */
    static File gif(File dir) throws Exception {
        byte[] bytes = new java.math.BigInteger("47494638396101000100800000000000ffffff21f90401000000002c00000000010001000002024401003b", 16).toByteArray();
        File file = new File(dir, "dot.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void thumbnailShowsThePlaceholderThenASquare() throws Exception {
        ImageView view = new ImageView(AppManager.getInstance());
        ColorDrawable placeholder = new ColorDrawable(0xFF888888);
        new GlideImageEngine().loadThumbnail(AppManager.getInstance(), 50, placeholder, view,
                Uri.fromFile(ImageLoaderTest.redJpeg()));

        // The placeholder is set synchronously, before the decode has finished.
        assertSame(placeholder, view.getDrawable());
        Backend.await(() -> view.getDrawable() != placeholder);
        Bitmap shown = ImageLoaderTest.shown(view);
        // A thumbnail size of 50 gives a 50x50 bitmap even though the source is 300x200.
        assertEquals(50, shown.getWidth());
        assertEquals(50, shown.getHeight());
    }

    @Test
    public void gifImageIsAnimatedDrawable() throws Exception {
        ImageView view = new ImageView(AppManager.getInstance());
        new GlideImageEngine().loadGifImage(AppManager.getInstance(), 40, 40, view,
                Uri.fromFile(gif(AppManager.getInstance().getCacheDir())));

        // Waits on the main looper until the decoded GIF replaces the empty view.
        Backend.await(() -> view.getDrawable() != null);
        assertTrue(view.getDrawable() instanceof GifDrawable);
    }
}
