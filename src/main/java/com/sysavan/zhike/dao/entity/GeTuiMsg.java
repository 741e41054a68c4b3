/*
 * Holds one GE_TUI_MSG row as nullable fields that GeTuiMsgDao copies to and from the table.
 */
package com.sysavan.zhike.dao.entity;

/**
 * Entity mapped to table GE_TUI_MSG: a push notice, also parsed from the push payload.
 */
public class GeTuiMsg {

    private Long id;
    private String title;
    private String body;
    private String imgUrl;
    /**
     * Kept as text; nothing here parses it or orders by it.
     */
    private String time;
    /**
     * Three states: null, true or false, which GeTuiMsgDao stores as NULL, 1 and 0.
     */
    private Boolean isReaded;

    /**
     * Leaves every field null; GeTuiMsgDao.readEntity creates entities this way before filling
     * them.
     */
    public GeTuiMsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Boolean getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(Boolean isReaded) {
        this.isReaded = isReaded;
    }
}
