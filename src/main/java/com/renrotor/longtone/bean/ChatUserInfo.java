package com.renrotor.longtone.bean;

import java.io.Serializable;

/**
 * The logged-in user.
 */
public class ChatUserInfo implements Serializable {

    public int t_id;
    public int t_idcard;
    public String phone;
    public int t_is_vip;
    public int t_is_svip;
    public int t_sex;
    public int t_role;
    public String t_nickName;
    public String headUrl;
    public String t_token;
    public TokenBean t_new_token;

    /** VIP and SVIP are 0 when held: the stored default is 1, not a member. */
    public boolean isVipOrSVip() {
        return t_is_vip == 0 || t_is_svip == 0;
    }

    public static class TokenBean implements Serializable {
        public String accessToken;
        public String tokenType;
    }
}
