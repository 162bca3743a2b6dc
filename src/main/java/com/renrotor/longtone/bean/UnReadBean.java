package com.renrotor.longtone.bean;

/**
 * Unread counts, carried by UnReadBeanHolder.
 */
public class UnReadBean {
}
