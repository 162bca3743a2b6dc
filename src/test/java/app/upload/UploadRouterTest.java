/*
 * Checks UploadRouter.uploadAll, which takes upload tasks in list order and reports one boolean to
 * its callback when the chain ends. A task either goes to COS, where the remote URL is built from
 * the album path, the user id 7 set in setUp and the file name. Or it goes through the server,
 * which first fetches a token from UPLOAD_TOKEN and then posts the file to UPLOAD_URL. Tests cover
 * a mixed chain, re-encoding of a large image to JPEG, an empty list, and a failure that stops the
 * chain before later tasks run.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.renrotor.longtone.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import app.config.ApiUrls;
import app.config.UploadPaths;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class UploadRouterTest {

    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.reset();
        // The user id becomes the prefix of COS object names, as in 7_a.png.
        AppManager.getInstance().getUserInfo().t_id = 7;
    }

    /**
     * Writes three bytes to a file in the cache dir and wraps it in a task; viaServer selects the
     * route.
     */
    private UploadTask task(boolean viaServer, String name) throws Exception {
        File file = new File(AppManager.getInstance().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        UploadTask task = new UploadTask(viaServer);
        task.filePath = file.getPath();
        return task;
    }

    /** Requests to UPLOAD_URL itself (Backend.received also counts UPLOAD_TOKEN, whose path it starts). */
    private static List<RecordedRequest> uploads() {
        // Comparing only the encoded path drops token requests whose path merely begins with the
        // upload path.
        return Backend.received(ApiUrls.UPLOAD_URL).stream()
                .filter(r -> r.getPath().equals(HttpUrl.get(ApiUrls.UPLOAD_URL).encodedPath()))
                .collect(Collectors.toList());
    }

    @Test
    public void tasksGoUpOneAfterAnotherThroughCosAndTheServer() throws Exception {
        Backend.reply(ApiUrls.UPLOAD_TOKEN, "{\"m_istatus\":1,\"m_object\":\"tok\"}");
        Backend.reply(ApiUrls.UPLOAD_URL, "{\"m_istatus\":1,\"m_object\":\"http://files.example/up/b.png\"}");
        UploadTask viaCos = task(false, "a.png");
        UploadTask viaServer = task(true, "b.png");

        UploadRouter.uploadAll(Arrays.asList(viaCos, viaServer), results::add);
        // Both the callback result and the server task's flag are awaited, so no assertion below
        // runs ahead of the uploads.
        Backend.await(() -> !results.isEmpty() && viaServer.succeeded);

        // A single true is reported for the whole chain, not one value per task.
        assertEquals(Arrays.asList(true), results);
        assertEquals("https://YOUR_COS_BUCKET.cos.ap-guangzhou.myqcloud.com/album/7_a.png", viaCos.remoteUrl);
        assertEquals("http://files.example/up/b.png", viaServer.remoteUrl);
        assertEquals("up/b.png", viaServer.remoteKey);
        assertTrue(Backend.received(ApiUrls.UPLOAD_TOKEN).get(0).getBody().readUtf8().matches("param=.+"));
        // The token from the first reply is sent along in the upload request body.
        assertTrue(uploads().get(0).getBody().readUtf8().contains("tok"));
    }

    @Test
    public void largeImageIsCompressedBeforeItGoesToCos() throws Exception {
        // Random opaque pixels compress poorly, so even a lossless PNG of 400x400 comes out large.
        Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // Seed 1 makes the noise, and so the file size, the same on every run.
        Random random = new Random(1);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                noise.setPixel(x, y, 0xff000000 | random.nextInt());
            }
        }
        File big = new File(AppManager.getInstance().getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(big)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Guards that the source file really is over 205,824 bytes before it is uploaded.
        assertTrue(big.length() > 205_824);
        UploadTask task = new UploadTask(false);
        task.filePath = big.getPath();

        UploadRouter.uploadAll(Arrays.asList(task), results::add);
        Backend.await(() -> !results.isEmpty());

        assertEquals(Arrays.asList(true), results);
        // The name comes back as .jpg rather than .png, showing that the file was re-encoded
        // before upload.
        assertEquals("https://YOUR_COS_BUCKET.cos.ap-guangzhou.myqcloud.com/album/7_big.jpg", task.remoteUrl);
    }

    @Test
    public void noTasksIsDoneAtOnce() {
        // With no tasks the callback receives true immediately, with no await needed.
        UploadRouter.uploadAll(new ArrayList<>(), results::add);
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void aFailedTaskStopsTheChainWithItsMessage() throws Exception {
        // Status 0 from the token endpoint makes the server-routed task fail.
        Backend.reply(ApiUrls.UPLOAD_TOKEN, "{\"m_istatus\":0}");
        UploadTask refused = task(true, "c.png");
        UploadTask next = task(false, "d.png");

        UploadRouter.uploadAll(Arrays.asList(refused, next), results::add);
        Backend.await(() -> !results.isEmpty());

        assertEquals(Arrays.asList(false), results);
        // The same message is stored on the task and shown as a toast.
        assertEquals("上传失败1304", refused.errorMessage);
        assertEquals("上传失败1304", ShadowToast.getTextOfLatestToast());
        // The second task never ran: it has no success flag and no URL, and no request reached
        // UPLOAD_URL.
        assertFalse(next.succeeded);
        assertNull(next.remoteUrl);
        assertTrue(uploads().isEmpty());
    }
}
