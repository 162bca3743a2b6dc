/*
 * Checks that fetchShareUrl posts a param-encoded request to SHARE_URL and passes the parsed reply
 * to the listener. It also checks that the url is kept, so both getShareUrl(false) and AppPrefs
 * return it afterwards.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.ErWeiBean;
import com.renrotor.longtone.bean.PosterBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.config.ApiUrls;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShareUrlHelperTest {

    @BeforeClass
    public static void backend() {
        // The reset runs once for the class, which has a single test.
        Backend.reset();
    }

    @Test
    public void fetchedUrlIsKeptAndHandedToTheListener() {
        // The reply has status 1, with the url nested under m_object.shareUrl.
        Backend.reply(ApiUrls.SHARE_URL, "{\"m_istatus\":1,\"m_object\":{\"shareUrl\":\"http://share/42\"}}");
        AtomicReference<ErWeiBean<PosterBean>> heard = new AtomicReference<>();
        ShareUrlHelper.fetchShareUrl(heard::set);
        Backend.await(() -> heard.get() != null);

        assertEquals("http://share/42", heard.get().shareUrl);
        assertEquals("http://share/42", ShareUrlHelper.getShareUrl(false));
        assertEquals("http://share/42", AppPrefs.getShareUrl(AppManager.getInstance()));
        // The request body must be a single non-empty form field named param.
        assertTrue(Backend.received(ApiUrls.SHARE_URL).get(0).getBody().readUtf8().matches("param=.+"));
    }
}
