package com.renrotor.longtone.bean.love;

/**
 * One picture slot; an empty uri is the add slot.
 */
public class CustomBean {
    public String uri;
}
