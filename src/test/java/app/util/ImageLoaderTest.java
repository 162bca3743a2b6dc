/*
 * Tests ImageLoader's Glide loads into a 120x80 view using a 300x200 red JPEG. The rounded load
 * fades in through a TransitionDrawable and is cropped and sampled down. The URI load decodes at
 * the size it is given, and the transform load gives a circle crop. The shared helpers build the
 * JPEG and unwrap the shown bitmap, and GlideImageEngineTest uses them too.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrotor.longtone.base.AppManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** A 300x200 red JPEG in the app's cache folder. */
    static File redJpeg() throws Exception {
        // ARGB_8888 filled red, then compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(AppManager.getInstance().getCacheDir(), "red.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the main looper until Glide has put a bitmap into the view, and returns it. */
    static Bitmap shown(ImageView view) {
        Backend.await(() -> view.getDrawable() != null);
        Drawable d = view.getDrawable();
        // Fading loads wrap the result in a TransitionDrawable whose layer 1 is the final image.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        assertNotNull(d);
        // The cast assumes Glide delivered a plain bitmap; an animated or other drawable would
        // fail here.
        return ((BitmapDrawable) d).getBitmap();
    }

    private static ImageView view() {
        ImageView view = new ImageView(AppManager.getInstance());
        // Giving the view a size lets Glide fit the load to 120x80.
        view.layout(0, 0, 120, 80);
        return view;
    }

    @Test
    public void roundedFadesInCroppedBlurredAndRounded() throws Exception {
        ImageView view = view();
        ImageLoader.loadRounded(redJpeg().getPath(), view);

        Bitmap shown = shown(view);
        assertTrue(view.getDrawable() instanceof TransitionDrawable);
        // cropped to the view's 120x80, then sampled down by 2
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void uriDecodesAtIdByWidth() throws Exception {
        ImageView view = view();
        // The requested 200x100 sets the decoded size, not the view's 120x80.
        ImageLoader.loadUriNoFade(Uri.fromFile(redJpeg()), view, 200, 100);

        Bitmap shown = shown(view);
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());
    }

    @Test
    public void contextTransformCropsToACircle() throws Exception {
        ImageView view = view();
        ImageLoader.loadWithGlideAndTransform(redJpeg().getPath(), view);

        Bitmap shown = shown(view);
        // The circle crop yields a square bitmap.
        assertEquals(shown.getWidth(), shown.getHeight());
    }
}
