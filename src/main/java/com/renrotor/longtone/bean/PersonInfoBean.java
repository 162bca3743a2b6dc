package com.renrotor.longtone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Another user's profile as the chat screen shows it: sex, role, idcard, avatar, name, signature,
 * age, labels and album photo URLs.
 */
public class PersonInfoBean implements Serializable {

    public int t_sex;
    public int t_role;
    public int t_idcard;
    public int t_age;
    public String handImg;
    public String nickName;
    public String t_autograph;
    public List<LabelBean> lable;
    public List<String> userAlbumInfo;
}
