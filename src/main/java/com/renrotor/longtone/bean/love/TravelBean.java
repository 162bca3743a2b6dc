package com.renrotor.longtone.bean.love;

/**
 * An entry of the travel list.
 */
public class TravelBean {

    public int id;
    public String travelName;
    public String travelImg;
}
