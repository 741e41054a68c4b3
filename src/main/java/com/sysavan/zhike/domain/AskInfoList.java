/*
 * The same class describes both a post and a list of posts. An instance's answers hold replies,
 * and a top-level instance's data holds entries, each of which can carry its own answers, so
 * nesting has no fixed depth.
 */
package com.sysavan.zhike.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表：data 中的提问与 answers 中的回答结构相同
 */
public class AskInfoList {

    /**
     * _id, imageUrl, stars, answers and data have getters but no setters, so nothing in this class
     * assigns them.
     */
    private String _id;
    private String pid;
    private String body;
    private String avatar;
    private String commit_time;
    private String user_name;
    /**
     * getImageUrl hands out this array itself, so edits to it change this object.
     */
    private String[] imageUrl;
    private String audio_url;
    /**
     * An int, so it reads as 0 until assigned, never null.
     */
    private int stars;
    private ArrayList<AskInfoList> answers;
    private List<AskInfoList> data;

    public String get_id() {
        return _id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommit_time() {
        return commit_time;
    }

    public void setCommit_time(String commit_time) {
        this.commit_time = commit_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String[] getImageUrl() {
        return imageUrl;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getStars() {
        return stars;
    }

    public ArrayList<AskInfoList> getAnswers() {
        return answers;
    }

    public List<AskInfoList> getData() {
        return data;
    }
}
