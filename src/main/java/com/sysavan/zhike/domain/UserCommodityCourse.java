/*
 * A purchased product with its courses. As a DataStatus over a list of itself, the outer object's
 * data holds the products, while each item uses its id, name, progress and courses.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能：已购商品及其课程
 */
public class UserCommodityCourse extends DataStatus<List<UserCommodityCourse>> implements Serializable {

    private String id;
    private String name;
    /**
     * progress is an int here, while myprogress is a double.
     */
    private int progress;
    private double myprogress;
    private long endtime;
    private List<Courses> courses;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public double getMyprogress() {
        return myprogress;
    }

    public long getEndtime() {
        return endtime;
    }

    public List<Courses> getCourses() {
        return courses;
    }
}
