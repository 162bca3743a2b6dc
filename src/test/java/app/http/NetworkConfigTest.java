package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import connection.HttpConnection;
import helper.ConnectionFactoryHolder;
import okhttp3.mockwebserver.MockResponse;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {

    private final String url = Backend.SERVER.url("/files/song.mp3").toString();

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void downloadConnectionReadsCodeHeadersAndBody() throws Exception {
        // AppManager.onCreate ran NetworkConfig.init, which committed the OkHttp factory
        Backend.reply(url, new MockResponse().setBody("song-bytes").setHeader("ETag", "v1"));
        HttpConnection connection = ConnectionFactoryHolder.get().open(url);
        connection.addHeader("Range", "bytes=0-");
        connection.execute();

        assertEquals(200, connection.getResponseCode());
        assertEquals("v1", connection.getResponseHeader("ETag"));
        assertEquals("[v1]", connection.getResponseHeaders().get("ETag").toString());
        assertEquals("[bytes=0-]", connection.getRequestHeaders().get("Range").toString());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) out.write(b);
            assertEquals("song-bytes", out.toString("UTF-8"));
        }
        assertEquals("bytes=0-", Backend.received(url).get(0).getHeader("Range"));
    }

    @Test
    public void missingFileGivesItsCodeAndReadingBeforeExecuteFails() throws Exception {
        HttpConnection connection = ConnectionFactoryHolder.get().open(url);
        assertThrows(IllegalStateException.class, connection::getResponseCode);
        connection.execute();
        assertEquals(404, connection.getResponseCode());
    }
}
