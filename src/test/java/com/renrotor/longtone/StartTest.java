/*
 * Starts the application and the launcher MainActivity under Robolectric against the Backend test
 * server. It then checks what startup must leave in place: the application registered as
 * AppManager's instance, the message list inflated, the socket connected, the filter words fetched
 * and cached, and the young-mode dialog shown.
 */
package com.renrotor.longtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.renrotor.longtone.activity.MainActivity;
import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.socket.ConnectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.ApiUrls;
import app.manager.CacheHelper;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationAndLauncherStart() {
        Backend.reset();
        // Queued before setup so that the filter-word request made during launch finds its reply
        // waiting.
        Backend.reply(ApiUrls.FILTER_WORDS, "{\"m_istatus\":1,\"m_object\":\"spam|scam\"}");
        assertSame(RuntimeEnvironment.getApplication(), AppManager.getInstance());
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertNotNull(c.get().findViewById(R.id.message_rv));
            assertTrue(ConnectHelper.get().isConnected());
            // The cache is polled until it holds the reply's m_object, because that result arrives
            // after setup returns.
            Backend.await(() -> "spam|scam".equals(CacheHelper.getFilterWord()));
            assertEquals("spam|scam", CacheHelper.getFilterWord());
            assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("SetYoungModeDialog").isVisible());
        }
    }
}
