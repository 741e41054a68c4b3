/*
 * Holds the splash advert response. getData returns the nested DataEntity, whose img and url have
 * getters but no setters, so nothing in this code assigns them.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

/**
 * 开屏广告：data 中的图片和跳转地址
 */
public class Advert implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
