/*
 * Plain data holder for one Section row, with a nullable wrapper type for each field and a getter
 * and setter per field. The full constructor takes the values in declaration order, and the
 * id-only constructor leaves every other field null. Nothing here checks values or keeps fields
 * consistent with each other.
 */
package com.sysavan.zhike.dao.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding or changing fields makes older serialized instances fail to deserialize.
 */
public class Section implements Serializable {

    /**
     * The key that SectionDBManager looks up and deletes by.
     */
    private Long id;
    private String name;
    private String videoUrl;
    private String videoNodes;
    private Long courseId;
    private Long playingTime;
    /**
     * current, total and DLProgress are stored on their own; this class derives none from the
     * others, so a caller that changes one must update the rest itself.
     */
    private Long current;
    private Long total;
    private String DLProgress;
    /**
     * Boolean wrappers may be null, so unboxing getIsDLCompleted() or getIsDloading() into a
     * boolean throws a NullPointerException when unset.
     */
    private Boolean isDLCompleted;
    private Boolean isDloading;

    public Section() {
    }

    /**
     * Every field other than id stays null.
     */
    public Section(Long id) {
      this.id = id;
    }

    /**
     * Arguments are positional, so callers must keep this exact order; swapping two Long or two
     * Boolean values still compiles.
     */
    public Section(Long id, String name, String videoUrl, String videoNodes,
            Long courseId, Long playingTime, Long current, Long total,
            String DLProgress, Boolean isDLCompleted, Boolean isDloading) {
        this.id = id;
        this.name = name;
        this.videoUrl = videoUrl;
        this.videoNodes = videoNodes;
        this.courseId = courseId;
        this.playingTime = playingTime;
        this.current = current;
        this.total = total;
        this.DLProgress = DLProgress;
        this.isDLCompleted = isDLCompleted;
        this.isDloading = isDloading;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoNodes() {
        return this.videoNodes;
    }

    public void setVideoNodes(String videoNodes) {
        this.videoNodes = videoNodes;
    }

    public Long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getPlayingTime() {
        return this.playingTime;
    }

    public void setPlayingTime(Long playingTime) {
        this.playingTime = playingTime;
    }

    public Long getCurrent() {
        return this.current;
    }

    public void setCurrent(Long current) {
        this.current = current;
    }

    public Long getTotal() {
        return this.total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public String getDLProgress() {
        return this.DLProgress;
    }

    public void setDLProgress(String DLProgress) {
        this.DLProgress = DLProgress;
    }

    public Boolean getIsDLCompleted() {
        return this.isDLCompleted;
    }

    public void setIsDLCompleted(Boolean isDLCompleted) {
        this.isDLCompleted = isDLCompleted;
    }

    public Boolean getIsDloading() {
        return this.isDloading;
    }

    public void setIsDloading(Boolean isDloading) {
        this.isDloading = isDloading;
    }

}
