/*
 * Exercises CacheHelper's persistence by setting DataCache.instance to null before each test and
 * again mid-test. This forces a fresh DataCache, so later reads must come from what the previous
 * instance stored. One test checks the login-user list: a duplicate keeps its first place, and the
 * list is capped at ten. The other checks that address, filter word, banners and user bean survive
 * a new cache, and that clearAll restores the default address and drops the user.
 */
package app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renrotor.longtone.bean.BannerBean;
import com.renrotor.longtone.bean.UserCenterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    @Before
    public void newCacheOverThisAppsFiles() {
        DataCache.instance = null;
    }

    @Test
    public void loginUsersKeepTenInOrderWithDuplicatesInPlace() {
        CacheHelper.addLoginUser("u1");
        CacheHelper.addLoginUser("u2");
        CacheHelper.addLoginUser("u1");
        // Adding u1 again leaves it first instead of appending a second copy.
        assertEquals(Arrays.asList("u1", "u2"), CacheHelper.getLoginUsers());

        // u3 to u9 bring the list to nine and u10 fills the tenth slot. u11 then replaces u10, so
        // u10 is absent below.
        for (int i = 3; i <= 11; i++) {
            CacheHelper.addLoginUser("u" + i);
        }
        // the first nine stay, the newest takes the tenth place
        assertEquals(Arrays.asList("u1", "u2", "u3", "u4", "u5", "u6", "u7", "u8", "u9", "u11"),
                CacheHelper.getLoginUsers());
    }

    @Test
    public void valuesSurviveANewCacheUntilClearAll() {
        // 北京市 is what getAddress returns before anything has been stored.
        assertEquals("北京市", CacheHelper.getAddress());
        CacheHelper.setAddress("上海市");
        CacheHelper.setFilterWord("a,b");
        CacheHelper.setBanners(new ArrayList<>(Collections.singletonList(new BannerBean())));
        UserCenterBean bean = new UserCenterBean();
        bean.t_id = 7;
        CacheHelper.setUserCenterBean(bean);

        DataCache.instance = null; // the app restarts
        assertEquals("上海市", CacheHelper.getAddress());
        assertEquals("a,b", CacheHelper.getFilterWord());
        assertEquals(1, CacheHelper.getBanners().size());
        assertEquals(7, CacheHelper.getUserCenterBean().t_id);

        CacheHelper.clearAll();
        // After clearAll the address is back to that default and no user bean is found.
        assertEquals("北京市", CacheHelper.getAddress());
        assertNull(CacheHelper.getUserCenterBean());
    }
}
