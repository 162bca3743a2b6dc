/*
 * Verifies that CallRequester reports call start and end to the backend only for a cached user
 * whose t_role is not 1. startCall posts nothing when no user is cached or when t_role is 1. With
 * t_role 0 it posts one start, and endCall posts one end. The test waits for the combined count of
 * two, then expects exactly one request on each URL, with a body of the form param=....
 */
package app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrotor.longtone.bean.AVChatBean;
import com.renrotor.longtone.bean.UserCenterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiUrls;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class CallRequesterTest {

    @Before
    public void newCache() {
        Backend.reset();
        // Dropping the cache instance ensures the first startCall finds no user left by an earlier
        // test.
        DataCache.instance = null;
    }

    @Test
    public void startAndEndArePostedForCachedUsersWhoAreNoAnchors() {
        Backend.reply(ApiUrls.reportStartUrl, "{\"m_istatus\":1}");
        Backend.reply(ApiUrls.reportEndUrl, "{\"m_istatus\":1}");
        AVChatBean call = new AVChatBean();
        call.roomId = 77;
        call.otherId = 9;

        CallRequester.getInstance().startCall(call); // no user cached
        UserCenterBean user = new UserCenterBean();
        user.t_id = 1;
        user.t_role = 1;
        CacheHelper.setUserCenterBean(user);
        CallRequester.getInstance().startCall(call); // an anchor

        // The bean is stored again after changing its role, so the cache holds role 0 for the
        // third startCall.
        user.t_role = 0;
        CacheHelper.setUserCenterBean(user);
        CallRequester.getInstance().startCall(call);
        CallRequester.getInstance().endCall(call);
        Backend.await(() -> Backend.received(ApiUrls.reportStartUrl).size() + Backend.received(ApiUrls.reportEndUrl).size() == 2);

        // A single start request shows that the first two startCall calls posted nothing.
        assertEquals(1, Backend.received(ApiUrls.reportStartUrl).size());
        assertEquals(1, Backend.received(ApiUrls.reportEndUrl).size());
        assertTrue(Backend.received(ApiUrls.reportStartUrl).get(0).getBody().readUtf8().matches("param=.+"));
    }
}
