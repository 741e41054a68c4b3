/*
 * The same class is both list wrapper and item: the outer object's data holds one Commodity per
 * course, each with its int id, name and Syllabus outlines.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：商品下各课程的大纲，按课程 id 取 outlines
 */
public class Commodity {

    private List<Commodity> data;
    private int id;
    private String courseName;
    private List<Syllabus> outlines;

    public List<Commodity> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<Syllabus> getOutlines() {
        return outlines;
    }
}
