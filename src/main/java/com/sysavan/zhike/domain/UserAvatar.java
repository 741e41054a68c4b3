/*
 * Holds the avatar path returned after a registration upload, nested as data.path.
 */
package com.sysavan.zhike.domain;

/**
 * 注册时上传头像后返回的头像路径
 */
public class UserAvatar {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
