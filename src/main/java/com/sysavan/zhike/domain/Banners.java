/*
 * Describes one home page banner: an image and a url whose form decides the target, plus optional
 * course, teacher and product labels shown with it.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：首页 banner，url 形如 courseId:1、productId:1、examId:1 或网页地址
 */
public class Banners {

    private String img;
    private String url;
    private String courseName;
    private String teacherName;
    private String productName;
    /**
     * The price is an int, unlike the text prices used in some other classes.
     */
    private int productPrice;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductPrice() {
        return productPrice;
    }
}
