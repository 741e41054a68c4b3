/*
 * Holds one hot course from the home page: course number, validity, video and trailer links, exam
 * id, large image, id, name and price, each with a plain getter and setter. Newest declares the
 * same fields and accessors but shares no type with this class, so code serving both lists must
 * handle each type separately.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：首页最热课程实体类
 */
public class Hotest {
    private String courseNum; //课程号
    private String validity;  //有效期
    private String video_url; //视频url
    private String trailer;   //预告片url
    private int    examinationId; //考试id
    private String mLargeImage; //课程图片
    private int    id; //课程id
    private String name; //课程名称
    private int price;  //课程费用

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public int getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(int examinationId) {
        this.examinationId = examinationId;
    }

    /**
     * The accessor names keep the field's m prefix in lower case, getmLargeImage and
     * setmLargeImage, unlike the DataEntity accessors elsewhere, which use an upper-case M.
     */
    public String getmLargeImage() {
        return mLargeImage;
    }

    public void setmLargeImage(String mLargeImage) {
        this.mLargeImage = mLargeImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
