/*
 * Describes one downloadable section together with its product and course details. Every field is
 * a plain property with a getter and a setter, so callers fill the object piece by piece and track
 * the download state and the play position in it.
 */
package com.sysavan.zhike.domain.download;

/**
 * 一个待下载的小节，连同它所属的商品（p）与课程（c）；q 为小节
 */
public class DLItemInfo {

    /**
     * pid and productId are both ints. The class does not tie them together, so callers must keep
     * them in step themselves.
     */
    private int pid;
    private String pname;
    private String price;
    private boolean isMobile;
    /**
     * Course ids appear twice, as cid and courseId, both longs and set independently.
     */
    private long cid;
    private String cname;
    private String teachername;
    /**
     * sectionCount and studySectionNum are separate counts. For 10 sections with 4 studied, divide
     * as doubles to get 0.4, or 40%, because 4 / 10 in int arithmetic is 0.
     */
    private int sectionCount;
    private int studySectionNum;
    private int productId;
    private long qid;
    private String qname;
    private String videoUrl;
    /**
     * videoNodes is a plain string alongside videoUrl, and this class does not parse it.
     */
    private String videoNodes;
    /**
     * The two flags are set separately, and nothing here changes one when the other changes.
     */
    private boolean isDLCompleted;
    private boolean isDloading;
    /**
     * total is a long, so values above Integer.MAX_VALUE, 2147483647, still fit.
     */
    private long total;
    private long courseId;
    /**
     * playingTime is an int with no unit stated here, and it stays 0 until set.
     */
    private int playingTime;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isMobile() {
        return isMobile;
    }

    /**
     * The boolean setters use the setIsX form to match the field names.
     */
    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getStudySectionNum() {
        return studySectionNum;
    }

    public void setStudySectionNum(int studySectionNum) {
        this.studySectionNum = studySectionNum;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public String getQname() {
        return qname;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoNodes() {
        return videoNodes;
    }

    public void setVideoNodes(String videoNodes) {
        this.videoNodes = videoNodes;
    }

    public boolean isDLCompleted() {
        return isDLCompleted;
    }

    public void setIsDLCompleted(boolean isDLCompleted) {
        this.isDLCompleted = isDLCompleted;
    }

    public boolean isDloading() {
        return isDloading;
    }

    public void setIsDloading(boolean isDloading) {
        this.isDloading = isDloading;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getPlayingTime() {
        return playingTime;
    }

    public void setPlayingTime(int playingTime) {
        this.playingTime = playingTime;
    }
}
