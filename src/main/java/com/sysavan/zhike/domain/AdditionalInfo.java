/*
 * Holds optional extra details attached to an Event, such as product, course, slice and practice
 * ids, accuracy, time, speed or a URL. Each constructor sets one combination of these fields and
 * leaves the rest at their field defaults. The getters and setters read or replace single fields
 * afterwards.
 */
package com.sysavan.zhike.domain;

public class AdditionalInfo {

    /**
     * Every field starts as an empty string or zero, so a field that a constructor does not set
     * reads back as "" or 0 rather than null. The fields are package-private, so classes in this
     * package can reach them without the accessors.
     */
    String productId = "";
    String courseId = "";
    String sliceId = "";
    String reason = "";
    String practiceId = "";
    String accuracy = "";
    String time = "";
    int end = 0;
    float speed = 0;
    String url = "";

    public AdditionalInfo(String accuracy) {
        this.accuracy = accuracy;
    }

    public AdditionalInfo(String productId, String time) {
        this.productId = productId;
        this.time = time;
    }

    /**
     * Overloads are chosen by argument type. new AdditionalInfo("p", "t", 3) calls the int version
     * below and sets end, because int is the exact match. Passing 3f or a float variable lands
     * here and sets speed.
     */
    public AdditionalInfo(String productId, String time, float speed) {
        this.productId = productId;
        this.time = time;
        this.speed = speed;
    }

    public AdditionalInfo(String productId, String time, int end) {
        this.productId = productId;
        this.time = time;
        this.end = end;
    }

    public AdditionalInfo(String productId, String courseId, String sliceId) {
        this.productId = productId;
        this.courseId = courseId;
        this.sliceId = sliceId;
    }

    /**
     * The fourth argument is stored in reason, not in practiceId. The five-argument form below is
     * the one that sets practiceId and accuracy.
     */
    public AdditionalInfo(String productId, String courseId, String sliceId, String reson) {
        this.productId = productId;
        this.courseId = courseId;
        this.sliceId = sliceId;
        reason = reson;
    }

    public AdditionalInfo(String productId, String courseId, String sliceId, String practiceId, String accuracy) {
        this.productId = productId;
        this.courseId = courseId;
        this.sliceId = sliceId;
        this.practiceId = practiceId;
        this.accuracy = accuracy;
    }

    public AdditionalInfo(String productId, String courseId, String sliceId, String practiceId, String accuracy, String url) {
        this.productId = productId;
        this.courseId = courseId;
        this.sliceId = sliceId;
        this.practiceId = practiceId;
        this.accuracy = accuracy;
        this.url = url;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSliceId() {
        return sliceId;
    }

    public void setSliceId(String sliceId) {
        this.sliceId = sliceId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }



}
