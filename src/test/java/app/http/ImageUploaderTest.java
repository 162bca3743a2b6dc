package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrotor.longtone.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ApiUrls;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.reset();
        AppManager.getInstance().getUserInfo().t_id = 7;
    }

    private static File photo() throws Exception {
        File file = new File(AppManager.getInstance().getCacheDir(), "photo.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void fileGoesUpAsMultipartUnderTheUsersNameAndTheServerStringComesBack() throws Exception {
        File file = photo();
        Backend.reply(ApiUrls.UPLOAD_URL, "{\"m_istatus\":1,\"m_object\":\"http://img/a.png\"}");

        ImageUploader.uploadFile(file.getPath(), results::add);
        Backend.await(() -> !results.isEmpty());

        assertEquals("http://img/a.png", results.get(0));
        String body = Backend.received(ApiUrls.UPLOAD_URL).get(0).getBody().readUtf8();
        assertTrue(body, body.matches("(?s).*name=\"file\"; filename=\"android7_\\d+\\.png\".*"));
    }

    @Test
    public void refusedUploadGivesNull() throws Exception {
        Backend.reply(ApiUrls.UPLOAD_URL, "{\"m_istatus\":0}");
        ImageUploader.uploadFile(photo().getPath(), results::add);
        Backend.await(() -> !results.isEmpty());
        assertEquals(Arrays.asList((String) null), results);
    }

    @Test
    public void missingFileGivesNullAndSendsNothing() {
        ImageUploader.uploadFile("/no/such/photo.png", results::add);

        assertEquals(1, results.size());
        assertEquals(null, results.get(0));
        assertTrue(Backend.received(ApiUrls.UPLOAD_URL).isEmpty());
    }
}
