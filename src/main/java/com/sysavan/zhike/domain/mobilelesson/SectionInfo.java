/*
 * A Serializable snapshot of one section for passing between screens. The three-argument
 * constructor leaves videoNodes null and nextState 0, so readers of either must handle those
 * defaults.
 */
package com.sysavan.zhike.domain.mobilelesson;

import java.io.Serializable;

/**
 * 功  能：在页面间传递的小节；videoNodes 为逗号分隔的知识点时间
 */
public class SectionInfo implements Serializable {

    private String id;
    private String name;
    private String videoUrl;
    private String videoNodes;
    private int nextState;

    public SectionInfo(String id, String name, String videoUrl) {
        this.id = id;
        this.name = name;
        this.videoUrl = videoUrl;
    }

    /**
     * nextState is not 0 when the next course can be unlocked after this section.
     */
    public SectionInfo(String id, String name, String videoUrl, String videoNodes, int nextState) {
        // Chains to the short constructor, so id, name and videoUrl are assigned in one place
        // only.
        this(id, name, videoUrl);
        this.videoNodes = videoNodes;
        this.nextState = nextState;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoNodes() {
        return videoNodes;
    }

    public int getNextState() {
        return nextState;
    }
}
