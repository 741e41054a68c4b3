/*
 * A trial course teacher with a name, a full intro, an abstract intro and a full photo address.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：体验课老师
 */
public class Teacher {

    private String name;
    private String intro;
    private String abstract_intro;
    private String full_photo;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getAbstract_intro() {
        return abstract_intro;
    }

    public String getFull_photo() {
        return full_photo;
    }
}
