package com.renrotor.longtone.bean;

import java.io.Serializable;

/**
 * A server item the app caches as a list (CacheHelper); the tree reads none of its fields.
 */
public class AdBean implements Serializable {
}
