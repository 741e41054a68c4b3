/*
 * One trial section or recommended course. It has a boxed Integer id that stays null when unset,
 * plus a name, a video url, an image, an exam label and discount price text.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：体验课中的小节或推荐课程；url 为视频地址，full_file 为图片
 */
public class Sections {

    private Integer id;
    private String name;
    private String url;
    private String full_file;
    private String exam;
    private String discount_price;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getFull_file() {
        return full_file;
    }

    public String getExam() {
        return exam;
    }

    public String getDiscount_price() {
        return discount_price;
    }
}
