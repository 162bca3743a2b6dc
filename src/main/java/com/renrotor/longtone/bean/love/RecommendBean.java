package com.renrotor.longtone.bean.love;

/**
 * A mentor on the recommend screen.
 */
public class RecommendBean {

    public int id;
    public String mentorName;
    public String mentorImg;
}
