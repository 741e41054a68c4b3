/*
 * Describes purchased products in the study centre. The outer object's data lists one Learn per
 * product, each with its courses, flags, two progress fractions, an end time and a service pack
 * id.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能：学习中心的已购商品；progress 与 myprogress 为 0 到 1 的进度
 */
public class Learn implements Serializable {

    private List<Learn> data;
    private String id;
    private String name;
    private boolean isStarted;
    private boolean isAbsence;
    /**
     * Both progress values are doubles. A value of 0.25 means a quarter done, so multiply by 100
     * to get a percentage.
     */
    private double progress;
    private double myprogress;
    private long endTime;
    private String servicePackId;
    private List<Courses> courses;

    public List<Learn> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isAbsence() {
        return isAbsence;
    }

    public double getProgress() {
        return progress;
    }

    public double getMyprogress() {
        return myprogress;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getServicePackId() {
        return servicePackId;
    }

    public List<Courses> getCourses() {
        return courses;
    }
}
