/*
 * One course within a purchased product, with string ids for the course and its service and two
 * flags, isOffline and isCanPlay, read through boolean getters.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

/**
 * 功  能：学习中心商品下的课程
 */
public class Courses implements Serializable {

    private String courseId;
    private String name;
    private String serviceId;
    private boolean isOffline;
    private boolean isCanPlay;

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isCanPlay() {
        return isCanPlay;
    }
}
