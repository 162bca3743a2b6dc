package com.renrotor.longtone.bean;

import java.io.Serializable;

/**
 * The user-centre data the app caches (CacheHelper): the user's id and role.
 */
public class UserCenterBean implements Serializable {

    public int t_id;
    public int t_role;

    public int getT_role() {
        return t_role;
    }
}
