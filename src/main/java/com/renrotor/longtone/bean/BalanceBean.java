package com.renrotor.longtone.bean;

/**
 * The user's gold balance.
 */
public class BalanceBean {
    public int amount;
}
