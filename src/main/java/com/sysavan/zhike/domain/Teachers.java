/*
 * A teacher on the brief page, with a name, introduction text and two avatar addresses in small
 * and large sizes.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：简介页的老师
 */
public class Teachers {

    private String name;
    private String introduction;
    private String smallAvatar;
    private String largeAvatar;

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }
}
