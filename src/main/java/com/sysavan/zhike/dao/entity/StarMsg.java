/*
 * Holds one STAR_MSG row for StarMsgDao, which fills it in readEntity and reads it back in
 * bindValues. Every field is a wrapper type, so a NULL column stays null rather than becoming 0 or
 * false.
 */
package com.sysavan.zhike.dao.entity;

/**
 * Entity mapped to table STAR_MSG: a star on one of the user's comments; cancled is not 0 once withdrawn.
 */
public class StarMsg {

    /**
     * The row key; it is null before the first insert, after which StarMsgDao sets it to the
     * SQLite row id.
     */
    private Long id;
    private Long commentId;
    private Long userId;
    private String userName;
    private String avatar;
    private Integer cancled;
    /**
     * Stored as 1 or 0 in IS_READED; any nonzero stored value reads back as true.
     */
    private Boolean isReaded;

    public StarMsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getCancled() {
        return cancled;
    }

    public void setCancled(Integer cancled) {
        this.cancled = cancled;
    }

    public Boolean getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(Boolean isReaded) {
        this.isReaded = isReaded;
    }
}
