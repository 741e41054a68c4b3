/*
 * Holds the paths of the uploaded files inside a nested data object, along with the text sent with
 * them; both the object and its list start non-null, and the list itself is handed to callers to
 * fill.
 */
package com.sysavan.zhike.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片后返回的地址；word 为随图片一起发送的文字
 */
public class FilePaths {

    private DataEntity data = new DataEntity();
    private String word;

    public DataEntity getData() {
        return data;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public static class DataEntity {

        private List<String> filePaths = new ArrayList<>();

        public List<String> getFilePaths() {
            return filePaths;
        }
    }
}
