/*
 * Round-trips a ChatUserInfo through AppPrefs.saveUserInfo and loadUserInfo, and checks how the
 * app's in-memory token follows it. Saving sets the token, and loading restores it from storage
 * when it is null. Loading leaves a token that is already held in memory unchanged.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.renrotor.longtone.base.AppManager;
import com.renrotor.longtone.bean.ChatUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void storedUserReloadsAndSeedsAnEmptyToken() {
        AppManager app = AppManager.getInstance();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 42;
        user.t_idcard = 1234;
        user.t_is_vip = 0;
        user.t_nickName = "小明";
        user.t_token = "tok";
        user.t_new_token = new ChatUserInfo.TokenBean();
        user.t_new_token.accessToken = "acc";
        // Saving also copies t_token into the app's token.
        AppPrefs.saveUserInfo(app, user);
        assertEquals("tok", app.getToken());

        app.setToken(null); // the app restarts
        // The fields come back from storage, including the nested token bean.
        ChatUserInfo loaded = AppPrefs.loadUserInfo(app);
        assertEquals(42, loaded.t_id);
        assertEquals(1234, loaded.t_idcard);
        assertEquals(0, loaded.t_is_vip);
        assertEquals("小明", loaded.t_nickName);
        assertEquals("acc", loaded.t_new_token.accessToken);
        // The null token was filled from the stored t_token.
        assertEquals("tok", app.getToken());

        app.setToken("held"); // a token in memory wins over the stored one
        AppPrefs.loadUserInfo(app);
        assertEquals("held", app.getToken());
    }
}
