/*
 * Describes one section of a course outline and is Serializable so it can be passed whole.
 * Identity rests only on id, while isCheck and commodityName can be changed after loading.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

/**
 * 功  能：课程大纲中的一节；isCheck 与 isJiami 是本地的选中状态
 */
public class Children implements Serializable {

    private String id;
    private String name;
    private String videoUrl;
    private String courseId;
    private String duration;
    private boolean isPlayed;
    private String commodityName;
    /**
     * Not part of equals, so toggling it never changes how the section is found in a set or list.
     */
    private boolean isCheck;
    public boolean isJiami;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Two sections are the same when their ids match, so a copy from an Intent still finds its row.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Children && id != null && id.equals(((Children) o).id);
    }

    /**
     * Hashes only id, matching equals, so two sections with id "12" but different isCheck hash
     * alike. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
