/*
 * Holds one newest course with the same fields as Hotest: course number, validity, video and
 * trailer links, exam id, large image, id, name and price. Every member is a plain getter or
 * setter, and nothing is checked on set. Unset ints read 0, while unset strings read null.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：最新课程实体类
 */
public class Newest {
    private String courseNum;//课程号
    /**
     * validity is a String here, while CommodityIntroduce.DataEntity stores its validity as an
     * int, so values moved between the two must be converted.
     */
    private String validity; //有效期
    private String video_url; //视频url
    private String trailer; //预告片url
    private int examinationId; //考试Id
    private String mLargeImage; //课程风光图片
    private int    id; //课程Id
    private String name; //课程名称
    private int price; //课程价格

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
