/*
 * Uploads a file under a key prefix and waits for either callback. On success the returned URL is
 * the bucket address plus the key and the file's extension. A file that does not exist is reported
 * through the failure callback with the same File object.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrotor.longtone.base.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class CosUploaderTest {

    private String url;
    private File failed;

    private void upload(File file) {
        new CosUploader().uploadWithSuffix(file, "head/7").setCallback(new CosUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(File origin, String u) {
                url = u;
            }

            @Override
            public void onUploadFailure(File origin) {
                failed = origin;
            }
        });
        // Runs the main looper until one of the two callbacks has stored its result.
        Backend.await(() -> url != null || failed != null);
    }

    @Test
    public void objectUrlComesBackAndTheObjectIsKept() throws Exception {
        File file = new File(AppManager.getInstance().getCacheDir(), "me.jpg");
        Files.write(file.toPath(), new byte[]{9, 8, 7});

        upload(file);

        // Key "head/7" plus the ".jpg" taken from me.jpg.
        assertEquals("https://YOUR_COS_BUCKET.cos.ap-guangzhou.myqcloud.com/head/7.jpg", url);
        // The local file is not deleted after a successful upload.
        assertTrue(file.exists());
    }

    @Test
    public void missingFileIsAFailure() {
        File file = new File("/no/such/me.jpg");
        upload(file);
        assertEquals(file, failed);
    }
}
