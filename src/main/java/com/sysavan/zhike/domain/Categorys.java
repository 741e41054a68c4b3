/*
 * Holds one exam category on the home page, identified by the int examinationId, with a logo, a
 * display name and a plain name.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：首页考试分类
 */
public class Categorys {

    private String logo;
    private String displayName;
    private int examinationId;
    private String name;
    private String mImage;

    public String getLogo() {
        return logo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getExaminationId() {
        return examinationId;
    }

    public String getName() {
        return name;
    }

    public String getmImage() {
        return mImage;
    }
}
