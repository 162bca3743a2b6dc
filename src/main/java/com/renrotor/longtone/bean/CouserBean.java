package com.renrotor.longtone.bean;

import java.io.Serializable;

/**
 * A course category, passed on to the category's course list.
 */
public class CouserBean implements Serializable {

    public int id;
    public String typeName;
    public String typeImg;
}
