/*
 * Drives ResponseCallback end to end against the test backend. Each test queues a reply for the
 * banner URL and posts through OkHttpUtils with a callback that records either the parsed
 * BaseResponse or the error into results. It then inspects that list and the latest toast. A
 * parsed reply arrives typed by the callback's type argument, and statuses -1020 and -1010 surface
 * as toasts. An unparsable body reaches onResponse as null, while a 500 reaches onError.
 * Backend.reset runs before the second reply within a single test.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renrotor.longtone.R;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.base.BaseResponse;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    /** What reached the callback: the parsed reply, or the error. */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.reset();
    }

    private void post() {
        // Clearing first makes results.get(0) refer to this post's outcome, even when one test
        // posts twice.
        results.clear();
        OkHttpUtils.post().url(ApiUrls.BANNER_URL).addParams("param", "x").build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // A null reply is stored as the string "null", so the list still shows
                        // that onResponse ran and the await at the end of post() is satisfied.
                        results.add(response == null ? "null" : response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super.onError runs before recording, so the callback's own error
                        // handling still takes place.
                        super.onError(call, e, id);
                        results.add(e);
                    }
                });
        // Holds the test thread until the callback has recorded something, so assertions after
        // post() see a result.
        Backend.await(() -> !results.isEmpty());
    }

    @Test
    public void replyIsParsedIntoTheTypeArgument() {
        Backend.reply(ApiUrls.BANNER_URL, "{\"m_istatus\":1,\"m_strMessage\":\"ok\",\"m_object\":\"banner\"}");
        post();
        BaseResponse<?> reply = (BaseResponse<?>) results.get(0);
        assertEquals(1, reply.m_istatus);
        assertEquals("banner", reply.m_object);
        // A status of 1 shows no toast at all.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void expiredTokenAndServerMessageAreShown() {
        Backend.reply(ApiUrls.BANNER_URL, "{\"m_istatus\":-1020,\"m_strMessage\":\"x\"}");
        post();
        // The toast can appear after the callback has run, so it is awaited on its own.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(AppManager.getInstance().getString(R.string.token_invalid), ShadowToast.getTextOfLatestToast());

        Backend.reset();
        // With status -1010 the toast shows the server's m_strMessage text itself, not a string
        // from the app's resources.
        Backend.reply(ApiUrls.BANNER_URL, "{\"m_istatus\":-1010,\"m_strMessage\":\"账号已被封禁\"}");
        post();
        Backend.await(() -> "账号已被封禁".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号已被封禁", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unparsableBodyGivesNullAndNon2xxAnError() {
        Backend.reply(ApiUrls.BANNER_URL, "<html>busy</html>");
        post();
        assertEquals("null", results.get(0));

        Backend.reset();
        Backend.reply(ApiUrls.BANNER_URL, new MockResponse().setResponseCode(500).setBody("{\"m_istatus\":1}"));
        post();
        // A 500 goes to onError even though its body would parse with status 1.
        assertNotNull((Exception) results.get(0));
    }
}
