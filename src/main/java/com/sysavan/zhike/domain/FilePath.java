/*
 * Holds the address returned after an audio upload, nested as data.filePath.
 */
package com.sysavan.zhike.domain;

/**
 * 上传录音后返回的文件地址
 */
public class FilePath {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
