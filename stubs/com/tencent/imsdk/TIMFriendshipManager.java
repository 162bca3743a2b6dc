/*
 * Stand-in for the Tencent IM SDK's profile service (com.tencent.imsdk.TIMFriendshipManager; the IM
 * service can't be had here): the users' profiles, held in memory. Results arrive on the main thread.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new ConcurrentHashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Stores the user's profile, replacing an older one. */
    public void setProfile(TIMUserProfile profile) {
        profiles.put(profile.getIdentifier(), profile);
    }

    /** The known profiles among the ids, in their order; unknown ids are left out. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> found = new ArrayList<>();
        for (String id : identifiers) {
            TIMUserProfile profile = profiles.get(id);
            if (profile != null) {
                found.add(profile);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(found));
    }
}
