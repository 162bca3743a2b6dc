package com.renrotor.longtone.bean;

import java.io.Serializable;

/**
 * A server item the app caches as a list (CacheHelper); the recommend screen's banner shows its image.
 */
public class BannerBean implements Serializable {

    public String bannerImg;
}
