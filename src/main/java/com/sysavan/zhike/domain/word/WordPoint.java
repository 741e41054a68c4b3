/*
 * getData returns the array as text; parse it before reading any second values.
 */
package com.sysavan.zhike.domain.word;

/**
 * 视频中的单词知识点时间；data 为秒数数组的 JSON 文本
 */
public class WordPoint {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
