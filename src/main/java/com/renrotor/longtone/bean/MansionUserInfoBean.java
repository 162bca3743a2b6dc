package com.renrotor.longtone.bean;

/**
 * A user who can be invited into or sits in a multi-person room.
 */
public class MansionUserInfoBean {

    public int t_id;
    public String t_nickName;
    public String t_handImg;
    /** 0 free, 1 busy, 2 offline. */
    public int t_onLine;
    public boolean isInvited;
}
