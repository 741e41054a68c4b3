/*
 * Holds one question or answer entry. The class also serves as its own wrapper: a response object
 * carries the new entry in data, and callers read getData() before they read its fields.
 */
package com.sysavan.zhike.domain;

/**
 * 发布提问或回答后返回的新条目；type 为 "0" 时是提问
 */
public class AskInfoNew {

    private String _id;
    private String pid;
    private String type;
    private String body;
    private String avatar;
    private String commit_time;
    private String user_name;
    /**
     * One entry can carry several image addresses, kept as a plain array rather than a list.
     */
    private String[] imageUrl;
    private String audio_url;
    private AskInfoNew data;

    public String get_id() {
        return _id;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommit_time() {
        return commit_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String[] getImageUrl() {
        return imageUrl;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public AskInfoNew getData() {
        return data;
    }
}
