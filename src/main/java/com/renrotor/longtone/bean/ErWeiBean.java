package com.renrotor.longtone.bean;

/**
 * The share reply: the link to share (the payload type names the poster it goes with).
 */
public class ErWeiBean<T> {
    public String shareUrl;
}
