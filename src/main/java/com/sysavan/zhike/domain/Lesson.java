/*
 * Lists the courses under an exam. The outer object's data holds one Lesson per item, and price,
 * validity and course count arrive as text rather than numbers.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：考试下的课程；id 为 -1 时 url 是网页地址
 */
public class Lesson {

    private List<Lesson> data;
    /**
     * The id is an int, so an absent id reads as 0, which is distinct from the -1 web page marker.
     */
    private int id;
    private String name;
    private String price;
    private String url;
    private String validity;
    private String courseNum;
    private String imageUrl;

    public List<Lesson> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getValidity() {
        return validity;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
