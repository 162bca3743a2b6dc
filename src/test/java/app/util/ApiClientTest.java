/*
 * Tests ApiClient.postEncrypted with a JsonCallback that logs each call to onSuccess, onFailure
 * and onFinish into calls, and keeps each parsed bean. A successful reply reaches onSuccess with
 * the request id and a ParsedBean that carries status and message as strings. Its request body is
 * a single param field, and its Connection header is close. Status -1020 and a missing network
 * each show a toast and call no callback method, while a 500 reaches onFailure along with a system
 * error toast.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.ParsedBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final List<ParsedBean> parsed = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();

    /**
     * Each method appends a label, so calls.toString() shows which callbacks ran, in what order
     * and how often.
     */
    private final JsonCallback callback = new JsonCallback() {
        @Override
        public void onSuccess(JSONObject response, int id, ParsedBean bean) {
            calls.add("success " + id);
            parsed.add(bean);
        }

        @Override
        public void onFailure(Exception exception) {
            calls.add("failure");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    };

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void encryptedPostHandsStatusAndMessageToTheCallback() throws Exception {
        Backend.reply(ApiUrls.BANNER_URL, "{\"m_istatus\":1,\"m_strMessage\":\"成功\",\"m_object\":[]}");
        // The id 10007 is passed in and comes back in the "success 10007" entry.
        ApiClient.postEncrypted(ApiUrls.BANNER_URL, ApiClient.createUserParams(), 10007, callback);
        Backend.await(() -> !calls.isEmpty());

        assertEquals("[success 10007]", calls.toString());
        // The numeric status 1 is read back as the string "1".
        assertEquals("1", parsed.get(0).getCode());
        assertEquals("成功", parsed.get(0).getMessage());
        RecordedRequest request = Backend.received(ApiUrls.BANNER_URL).get(0);
        String body = request.getBody().readUtf8();
        // The body is one param pair with no further & fields.
        assertTrue(body, body.matches("param=[^&]+"));
        assertEquals("close", request.getHeader("Connection"));
    }

    @Test
    public void expiredTokenShowsTheMessageAndSkipsTheCallback() {
        Backend.reply(ApiUrls.BANNER_URL, "{\"m_istatus\":-1020,\"m_strMessage\":\"x\"}");
        ApiClient.postEncrypted(ApiUrls.BANNER_URL, ApiClient.createUserParams(), 1, callback);
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // Neither success nor failure reached the callback for this status.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void non2xxReplyGoesToOnFailureWithTheSystemErrorToast() {
        Backend.reply(ApiUrls.BANNER_URL, new MockResponse().setResponseCode(500));
        ApiClient.postEncrypted(ApiUrls.BANNER_URL, ApiClient.createUserParams(), 1, callback);
        // The failure call and the toast are awaited together, since they can arrive separately.
        Backend.await(() -> !calls.isEmpty() && ShadowToast.getLatestToast() != null);
        assertEquals("[failure]", calls.toString());
        assertEquals("系统错误，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkShowsAToastAndCallsNothing() {
        ConnectivityManager cm = (ConnectivityManager) AppManager.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes postEncrypted treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ApiClient.postEncrypted(ApiUrls.BANNER_URL, ApiClient.createUserParams(), 1, callback);
        Backend.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        // No request reached the backend, so the offline check happens before anything is sent.
        assertFalse(Backend.received(ApiUrls.BANNER_URL).size() > 0);
    }
}
