package com.renrotor.longtone.bean;

/**
 * A gift of the guard gift list: id, name and price in gold.
 */
public class GiftBean {
    public int t_gift_id;
    public String t_gift_name;
    public int t_gift_gold;
}
