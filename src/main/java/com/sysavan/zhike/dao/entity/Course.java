/*
 * Carries one COURSE row as nullable boxed fields, which CourseDao copies to and from the table in
 * a fixed column order.
 */
package com.sysavan.zhike.dao.entity;

/**
 * Entity mapped to table COURSE: a course with downloaded sections, linked to its PRODUCT row by productId.
 */
public class Course {

    /**
     * Null until inserted, then set by CourseDao to the row id SQLite assigned.
     */
    private Long id;
    private String name;
    private String teachername;
    /**
     * Both counts are nullable and unrelated in code; nothing here keeps studySectionNum at or
     * below sectionCount.
     */
    private Integer sectionCount;
    private Integer studySectionNum;
    private Long productId;

    /**
     * Leaves every field null; CourseDao.readEntity builds entities this way and then fills them.
     */
    public Course() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public Integer getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(Integer sectionCount) {
        this.sectionCount = sectionCount;
    }

    public Integer getStudySectionNum() {
        return studySectionNum;
    }

    public void setStudySectionNum(Integer studySectionNum) {
        this.studySectionNum = studySectionNum;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
