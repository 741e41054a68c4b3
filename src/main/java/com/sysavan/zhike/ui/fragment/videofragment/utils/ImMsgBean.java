/*
 * Mutable holder for one question in the ask list. It holds who asked it and their picture, when,
 * the text, pictures and audio, the pid, msgType, the starts count and started flag, and the
 * answers attached to it.
 */
package com.sysavan.zhike.ui.fragment.videofragment.utils;

import com.sysavan.zhike.domain.AskInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * One question row of the ask list, with its answers.
 */
public class ImMsgBean {

    private int msgType;
    private String pid;
    private String name;
    private String myPic;
    private String time;
    private String content;
    private String image;
    private String[] imageUrl;
    private String audio_url;
    private int starts;
    private boolean started;
    /**
     * answers starts as an empty list rather than null, so callers can add to it or iterate it
     * without a check.
     */
    private List<AskInfoList> answers = new ArrayList<AskInfoList>();

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMyPic() {
        return myPic;
    }

    public void setMyPic(String myPic) {
        this.myPic = myPic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String[] getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String[] imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getStarts() {
        return starts;
    }

    public void setStarts(int starts) {
        this.starts = starts;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public List<AskInfoList> getAnswers() {
        return answers;
    }

    /**
     * Replaces the list reference without copying it, so later changes the caller makes show here;
     * passing null removes the empty-list default.
     */
    public void setAnswers(List<AskInfoList> answers) {
        this.answers = answers;
    }
}
