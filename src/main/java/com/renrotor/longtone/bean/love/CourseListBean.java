package com.renrotor.longtone.bean.love;

import java.io.Serializable;

/**
 * A course in a list; the course player shows its image as the video poster.
 */
public class CourseListBean implements Serializable {

    public int id;
    public String courseName;
    public String courseImg;
}
