package com.renrotor.longtone.bean;

import java.io.Serializable;

/**
 * One of a user's labels (tags).
 */
public class LabelBean implements Serializable {

    public String t_label_name;
}
