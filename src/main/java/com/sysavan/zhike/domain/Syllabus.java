/*
 * A course outline built from one recursive type: the outer object's data lists chapters, each
 * chapter's children lists its sections, and only name can be changed after loading.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：课程大纲，章在 data 中，各节在 children 中；mobile 为视频地址
 */
public class Syllabus {

    private List<Syllabus> data;
    private String id;
    private String name;
    private String mobile;
    private List<Syllabus> children;

    public List<Syllabus> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public List<Syllabus> getChildren() {
        return children;
    }
}
