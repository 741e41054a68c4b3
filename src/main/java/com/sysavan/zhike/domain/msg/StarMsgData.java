/*
 * Maps one like notification: the liker's userId, userName and avatar, the liked commentId, and
 * the liked comment itself as origin.
 */
package com.sysavan.zhike.domain.msg;

/**
 * 点赞消息；cancled 不为 0 时已取消，origin 为被赞的评论
 */
public class StarMsgData {

    private long id;
    private Long commentId;
    private Long userId;
    private String userName;
    private String avatar;
    /**
     * A boxed Integer, so a missing value is null rather than 0; check for null before comparing.
     */
    private Integer cancled;
    private CommitMsgData origin;

    public long getId() {
        return id;
    }

    public Long getCommentId() {
        return commentId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getCancled() {
        return cancled;
    }

    public CommitMsgData getOrigin() {
        return origin;
    }
}
