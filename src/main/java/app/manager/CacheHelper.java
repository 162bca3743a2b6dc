/*
 * Static named accessors over DataCache. Each kind of app data has a fixed key: lists and beans go
 * through put/getSerializable and strings through put/getString. Readers cast the stored object
 * back without checks, so a key must always be written with the type its getter expects. Login
 * names are kept as a bounded list without repeats, and clearAll drops the user-scoped keys before
 * clearing the cache.
 */
package app.manager;

import com.renrotor.longtone.bean.AdBean;
import com.renrotor.longtone.bean.AlbumBean;
import com.renrotor.longtone.bean.BannerBean;
import com.renrotor.longtone.bean.ChatUserInfo;
import com.renrotor.longtone.bean.HelloBean;
import com.renrotor.longtone.bean.SystemMessageBean;
import com.renrotor.longtone.bean.UserCenterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.CollectionUtils;

public class CacheHelper {

    /**
     * Key strings in DataCache. Changing one leaves data stored under the old key unreachable
     * through these methods.
     */
    public static final String sp_bannerBean = "BannerBean";
    public static final String sp_albumBean = "AlbumBean";
    public static final String sp_filterWord = "filterWord";
    public static final String sp_loginBean = "loginBean";
    public static final String sp_hello = "HelloBean";
    public static final String sp_adBean = "AdBean";
    public static final String sp_userCenterBean = "userCenterBean";
    public static final String sp_USER_INFO = "userInfo";
    public static final String sp_address = "address";
    public static final String sp_systemMessages = "SystemMessageBean";

    /**
     * These two keys are only removed, in clearAll. Nothing in this class writes them.
     */
    private static final String sp_messageBeans = "messageBeans";
    private static final String sp_songsBean = "songsBean";

    /**
     * Removes four keys one by one, then calls clear() on the same cache instance.
     */
    public static void clearAll() {
        DataCache cache = DataCache.getInstance();
        removeKey(sp_messageBeans);
        removeKey(sp_songsBean);
        removeKey(sp_userCenterBean);
        removeKey(sp_USER_INFO);
        cache.clear();
    }

    /**
     * Falls back to the fixed city name "北京市" when no address is stored or it is empty. The
     * default is never written back.
     */
    public static String getAddress() {
        String address = DataCache.getInstance().getString(sp_address);
        if (CollectionUtils.isEmpty(address)) {
            return "北京市";
        }
        return address;
    }

    public static List<BannerBean> getBanners() {
        // The cast is unchecked: a non-List value throws here, while a list of another element
        // type throws only when an element is read.
        return (List<BannerBean>) DataCache.getInstance().getSerializable(sp_bannerBean);
    }

    public static List<AlbumBean> getAlbums() {
        return (List<AlbumBean>) DataCache.getInstance().getSerializable(sp_albumBean);
    }

    public static String getFilterWord() {
        return DataCache.getInstance().getString(sp_filterWord);
    }

    public static List<String> getLoginUsers() {
        return (List<String>) DataCache.getInstance().getSerializable(sp_loginBean);
    }

    public static List<HelloBean> getHelloBeans() {
        return (List<HelloBean>) DataCache.getInstance().getSerializable(sp_hello);
    }

    public static List<AdBean> getAdBeans() {
        return (List<AdBean>) DataCache.getInstance().getSerializable(sp_adBean);
    }

    public static List<SystemMessageBean> getSystemMessages() {
        return (List<SystemMessageBean>) DataCache.getInstance().getSerializable(sp_systemMessages);
    }

    /**
     * Six "0" entries, built fresh on each call so callers can change their copy.
     */
    public static List<String> createDefaultList() {
        List<String> list = new ArrayList<>();
        list.add("0");
        list.add("0");
        list.add("0");
        list.add("0");
        list.add("0");
        list.add("0");
        return list;
    }

    public static UserCenterBean getUserCenterBean() {
        return ((UserCenterBean) DataCache.getInstance().getSerializable(sp_userCenterBean));
    }

    public static void removeKey(String key) {
        DataCache.getInstance().remove(key);
    }

    public static void setFilterWord(String word) {
        DataCache.getInstance().putString(sp_filterWord, word);
    }

    public static void setAdBeans(List<AdBean> list) {
        // The cast needs a List that is itself Serializable, such as ArrayList. Other List types
        // throw ClassCastException here.
        DataCache.getInstance().putSerializable(sp_adBean, (Serializable) list);
    }

    public static void setHelloBeans(List<HelloBean> list) {
        DataCache.getInstance().putSerializable(sp_hello, (Serializable) list);
    }

    public static void addLoginUser(String username) {
        DataCache cache = DataCache.getInstance();
        //如有账号数据,则添加到列表
        List<String> usernames = CacheHelper.getLoginUsers();
        // A missing or empty stored list starts a new one.
        if (CollectionUtils.isEmpty(usernames)) {
            usernames = new ArrayList<>();
        }
        //只保留前10个
        Map<String, String> accountNames = new LinkedHashMap();
        // Only the first nine stored names are copied, so with the new one the list holds at most
        // ten. The LinkedHashMap keeps their order and drops repeats.
        for (int i = 0; i < usernames.size(); i++) {
            if (i < 9) {
                accountNames.put(usernames.get(i), usernames.get(i));
            }
        }
        // Re-putting a name already present keeps its old place. For example, [a, b, c] plus b
        // stays [a, b, c], and twelve stored names a..l plus m become a..i, m.
        accountNames.put(username, username);

        Iterator iterator = accountNames.entrySet().iterator();
        // The map already holds the kept names, so the list is emptied and refilled in map order
        // before being stored back.
        usernames.clear();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            usernames.add(key);
        }
        cache.putSerializable(sp_loginBean, (Serializable) usernames);
    }

    public static void setUserInfo(ChatUserInfo userInfo) {
        DataCache.getInstance().putSerializable(sp_USER_INFO, userInfo);
    }

    public static void setAddress(String address) {
        DataCache.getInstance().putString(sp_address, address);
    }

    public static void setSystemMessages(List<SystemMessageBean> list) {
        DataCache.getInstance().putSerializable(sp_systemMessages, (Serializable) list);
    }

    public static void setUserCenterBean(UserCenterBean userCenterBean) {
        DataCache.getInstance().putSerializable(sp_userCenterBean, userCenterBean);
    }

    public static void setBanners(List<BannerBean> banners) {
        DataCache.getInstance().putSerializable(sp_bannerBean, (Serializable) banners);
    }
}
