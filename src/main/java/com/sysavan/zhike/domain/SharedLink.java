/*
 * Holds a share link and its accompanying article text.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：分享链接与分享文案
 */
public class SharedLink {

    private String link;
    private String article;

    public String getLink() {
        return link;
    }

    public String getArticle() {
        return article;
    }
}
