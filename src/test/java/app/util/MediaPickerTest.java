/*
 * Checks MediaPicker's image compression and picker launching under Robolectric. Compression
 * results come through one shared CompressListener that appends every callback to a single event
 * list. result() waits for the second event and requires the first to be "start". The compression
 * tests write real files into a TemporaryFolder and inspect the output folder afterwards. The
 * picker test reads the intents recorded by the activity's shadow, first without the storage
 * permission and then with it granted.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.base.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.callback.CompressListener;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The list is thread-safe because Backend.await polls its size while callbacks may arrive from
     * another thread.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final CompressListener listener = new CompressListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(File file) {
            events.add(file);
        }

        @Override
        public void onError(Throwable e) {
            events.add(e);
        }
    };

    /**
     * Waits for at least two events, then requires exactly two with "start" first. The second is
     * the File passed to onSuccess or the Throwable passed to onError, so callers cast it to
     * whichever they expect.
     */
    private Object result() {
        Backend.await(() -> events.size() > 1);
        assertEquals(2, events.size());
        assertEquals("start", events.get(0));
        return events.get(1);
    }

    @Test
    public void compressWritesAQuality50JpegIntoTheEmptiedFolder() throws Exception {
        // The random noise uses a fixed seed, so the image is the same on every run. Noise
        // compresses poorly, which makes the quality-100 source large and the size check below
        // meaningful.
        Bitmap noise = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int i = 0; i < 200 * 200; i++) {
            // 0xFF000000 sets full alpha and nextInt(0xFFFFFF) picks the RGB bits. i % 200 gives
            // the column and i / 200 the row, so i = 201 is pixel (1, 1).
            noise.setPixel(i % 200, i / 200, 0xFF000000 | random.nextInt(0xFFFFFF));
        }
        File photo = tmp.newFile("photo.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The source is saved at quality 100, so recompressing it must shrink it noticeably.
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        File outDir = tmp.newFolder("out");
        // A stale file in the output folder; compressImages must delete it, while
        // compressImagesIntoDir below keeps such files.
        File leftover = new File(outDir, "old.jpg");
        assertTrue(leftover.createNewFile());

        MediaPicker.compressImages(AppManager.getInstance(), photo.getPath(), outDir.getPath(), listener);

        File compressed = (File) result();
        // The ".jpeg" source name comes back as "photo.jpg" directly inside outDir.
        assertEquals(new File(outDir, "photo.jpg"), compressed);
        assertFalse(leftover.exists());
        // The output must be under half the size of the quality-100 original.
        assertTrue(compressed.length() < photo.length() / 2);
        byte[] bytes = Files.readAllBytes(compressed.toPath());
        // Decoding proves the output is a valid image still 200 pixels wide, so it was not
        // resized.
        assertEquals(200, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }

    @Test
    public void gifPassesThroughAndIntoDirKeepsEarlierFiles() throws Exception {
        // A GIF is not recompressed: the listener receives the very same File, and the existing
        // file in the folder survives.
        File gif = GlideImageEngineTest.gif(tmp.getRoot());
        File outDir = tmp.newFolder("out");
        File earlier = new File(outDir, "old.jpg");
        assertTrue(earlier.createNewFile());

        MediaPicker.compressImagesIntoDir(AppManager.getInstance(), gif.getPath(), outDir.getPath(), listener);

        assertEquals(gif, result());
        assertTrue(earlier.exists());
    }

    @Test
    public void pickAsksForStorageFirstThenOpensThePicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Without the permission, pickImage only requests it. The permission request is the one
        // started activity, and no picker intent follows it.
        MediaPicker.pickImage(activity, 7);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        assertNull(shadow.getNextStartedActivityForResult());

        // The permission is granted on the application, so the next picks launch the picker
        // directly.
        shadowOf(AppManager.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 2 comes back on a multi-select GET_CONTENT intent limited to JPEG and PNG
        // images.
        MediaPicker.pickMedia(activity, 2, 3);
        ShadowActivity.IntentForResult media = shadow.getNextStartedActivityForResult();
        assertNotNull(media);
        assertEquals(2, media.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, media.intent.getAction());
        assertEquals("image/*", media.intent.getType());
        assertArrayEquals(new String[]{"image/jpeg", "image/png"}, media.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(media.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // pickVideo is single-select, video-only, and uses request code 5.
        MediaPicker.pickVideo(activity, 5);
        ShadowActivity.IntentForResult video = shadow.getNextStartedActivityForResult();
        assertEquals(5, video.requestCode);
        assertEquals("video/*", video.intent.getType());
        assertFalse(video.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }
}
