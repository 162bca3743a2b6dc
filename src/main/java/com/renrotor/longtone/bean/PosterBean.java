package com.renrotor.longtone.bean;

/**
 * A share poster; only named as ErWeiBean's type argument.
 */
public class PosterBean {
}
