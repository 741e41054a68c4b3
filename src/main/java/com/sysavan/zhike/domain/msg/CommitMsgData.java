/*
 * Maps one reply message. The primitive fields (id, bodyType, commentType, commitTime) default to
 * 0 when absent. The boxed fields stay null and must be checked before unboxing. origin nests
 * another CommitMsgData, so a reply and the item it answers share one type.
 */
package com.sysavan.zhike.domain.msg;

/**
 * 问答的回复消息；origin 为被回复的原问题或评论，bodyType 为 1 时 body 是经 URL 编码的文字
 */
public class CommitMsgData {

    private long id;
    private Long parentId;
    private String body;
    private int bodyType;
    private int commentType;
    private String audioUrl;
    /**
     * getImageUrl returns this array itself, not a copy, so a caller's change is seen by every
     * holder. It is null when no images were set.
     */
    private String[] imageUrl;
    private String avatar;
    private String userName;
    private Long userId;
    /**
     * commitTime is a long, while committedAt and publishedAt are text; nothing here converts
     * between them.
     */
    private long commitTime;
    private String committedAt;
    private String publishedAt;
    private Integer status;
    private Integer visible;
    private Integer priority;
    private String source;
    private Integer stars;
    private Long productId;
    private Long courseId;
    private Long sliceId;
    private Integer needPt;
    private Long firstCommentId;
    private Long masterUserId;
    /**
     * Self-reference: following origin repeatedly walks back through the answered items. getOrigin
     * never creates one, so the chain ends where it returns null.
     */
    private CommitMsgData origin;

    public long getId() {
        return id;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getBody() {
        return body;
    }

    public int getBodyType() {
        return bodyType;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String[] getImageUrl() {
        return imageUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserId() {
        return userId;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public String getCommittedAt() {
        return committedAt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getVisible() {
        return visible;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getSource() {
        return source;
    }

    public Integer getStars() {
        return stars;
    }

    public Long getProductId() {
        return productId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public Long getSliceId() {
        return sliceId;
    }

    public Integer getNeedPt() {
        return needPt;
    }

    public Long getFirstCommentId() {
        return firstCommentId;
    }

    public Long getMasterUserId() {
        return masterUserId;
    }

    public CommitMsgData getOrigin() {
        return origin;
    }
}
