/*
 * Holds one comment notice row as plain fields that CommitMsgDao copies to and from the COMMIT_MSG
 * columns in a fixed order. Boxed fields may be null and become NULL columns. The int and long
 * fields map to NOT NULL columns and read as 0 when never set.
 */
package com.sysavan.zhike.dao.entity;

/**
 * Entity mapped to table COMMIT_MSG: a reply or comment notice. imageUrl holds the urls joined by commas;
 * origin is the message replied to and is not stored.
 */
public class CommitMsg {

    /**
     * Null until the row is inserted, after which CommitMsgDao sets it to the row id it got back.
     */
    private Long id;
    private Long parentId;
    private String body;
    /**
     * Primitive, so an unset value is 0 and is still written, because BODY_TYPE and COMMENT_TYPE
     * are NOT NULL.
     */
    private int bodyType;
    private int commentType;
    private String audioUrl;
    private String imageUrl;
    private String avatar;
    private String userName;
    private Long userId;
    /**
     * A numeric time, unlike the two text timestamps below. It is primitive and stored in a NOT
     * NULL column, so an unset value is stored as 0.
     */
    private long commitTime;
    /**
     * Kept as text; nothing here parses it or relates it to commitTime.
     */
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
     * Three states: null is stored as NULL, true as 1 and false as 0, and any nonzero stored value
     * reads back as true.
     */
    private Boolean isReaded;

    // KEEP FIELDS - put your custom fields here
    private CommitMsg origin;
    // KEEP FIELDS END

    public CommitMsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public String getCommittedAt() {
        return committedAt;
    }

    public void setCommittedAt(String committedAt) {
        this.committedAt = committedAt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getStars() {
        return stars;
    }

    public void setStars(Integer stars) {
        this.stars = stars;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getSliceId() {
        return sliceId;
    }

    public void setSliceId(Long sliceId) {
        this.sliceId = sliceId;
    }

    public Integer getNeedPt() {
        return needPt;
    }

    public void setNeedPt(Integer needPt) {
        this.needPt = needPt;
    }

    public Long getFirstCommentId() {
        return firstCommentId;
    }

    public void setFirstCommentId(Long firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public Long getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(Long masterUserId) {
        this.masterUserId = masterUserId;
    }

    /**
     * Boxed, so callers must check for null before unboxing it in a condition.
     */
    public Boolean getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(Boolean isReaded) {
        this.isReaded = isReaded;
    }

    // KEEP METHODS - put your custom methods here
    public CommitMsg getOrigin() {
        // Returns only what setOrigin put on this instance, never a value from the database.
        return origin;
    }

    public void setOrigin(CommitMsg origin) {
        this.origin = origin;
    }
    // KEEP METHODS END
}
