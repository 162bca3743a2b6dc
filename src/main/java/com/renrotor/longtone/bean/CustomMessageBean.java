package com.renrotor.longtone.bean;

/**
 * A gift message in a call.
 */
public class CustomMessageBean {

    public String gift_name;
    public String gift_still_url;
    /** The coins of a golden gift. */
    public int gold_number;
}
