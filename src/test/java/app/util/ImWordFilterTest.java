/*
 * Fetches the filter word list from the backend and checks that it is cached. The cached list
 * masks each listed word with one asterisk per character and is applied to text messages built by
 * the chat kit, except when the user's idcard is 999.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrotor.longtone.base.AppManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiUrls;
import app.manager.CacheHelper;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ImWordFilterTest {

    @BeforeClass
    public static void backend() {
        // Reset once for the whole class rather than before each test.
        Backend.reset();
    }

    @Test
    public void fetchedWordsMaskTextAndOutgoingMessagesButNotForIdcard999() {
        Backend.reply(ApiUrls.FILTER_WORDS, "{\"m_istatus\":1,\"m_object\":\"bad|ugly\"}");
        ImWordFilter filter = ImWordFilter.getInstance();
        filter.fetchFilterWords();
        // The fetched list is stored through CacheHelper, and the test waits until it appears
        // there.
        Backend.await(() -> "bad|ugly".equals(CacheHelper.getFilterWord()));

        assertTrue(Backend.received(ApiUrls.FILTER_WORDS).get(0).getBody().readUtf8().matches("param=.+"));
        // "bad" becomes three asterisks and "ugly" four, matching each word's length.
        assertEquals("a *** and **** day", filter.filterText(AppManager.getInstance(), "a bad and ugly day"));
        // registered with the chat kit at start: a text message built there is masked
        assertEquals("so ***", MessageInfoUtil.buildTextMessage("so bad").getExtra());

        // With idcard 999 the same message passes through unmasked.
        AppManager.getInstance().getUserInfo().t_idcard = 999;
        assertEquals("so bad", MessageInfoUtil.buildTextMessage("so bad").getExtra());
    }
}
