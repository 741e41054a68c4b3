/*
 * Carries a product brief. The outer object's data holds the payload, and callers read its
 * speciality images, teachers and student reviews from there.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：商品简介（特色图片、老师、学员点评）
 */
public class Brief {

    private Brief data;
    private String[] specialities;
    private List<Teachers> teachers;
    private List<Students> students;

    public Brief getData() {
        return data;
    }

    public String[] getSpecialities() {
        return specialities;
    }

    public List<Teachers> getTeachers() {
        return teachers;
    }

    public List<Students> getStudents() {
        return students;
    }
}
