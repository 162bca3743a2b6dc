package com.renrotor.longtone.bean.love;

/**
 * A course section, listed by its name: type 1 text and images, 2 video, 3 audio; sectionIsCharge 0 is free to play.
 */
public class OneBean {

    public int id;
    public String sectionName;
    public int sectionType;
    public int sectionIsCharge;
    public String sectionImageText;
    public String sectionUrl;
    /** Length in seconds. */
    public int courseSectionDuration;
}
