/*
 * A purchased course outline. As a DataStatus over a list of itself, each chapter in data gives
 * its name and its Children sections.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能：已购课程的大纲，章在 data 中，各节在 children 中
 */
public class UserCourseOutline extends DataStatus<List<UserCourseOutline>> implements Serializable {

    private String name;
    private List<Children> children;

    public String getName() {
        return name;
    }

    public List<Children> getChildren() {
        return children;
    }
}
