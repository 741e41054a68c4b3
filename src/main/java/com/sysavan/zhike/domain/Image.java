/*
 * Holds the avatar address returned after an upload, nested as data.avatar.
 */
package com.sysavan.zhike.domain;

/**
 * 上传头像后返回的头像地址
 */
public class Image {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
