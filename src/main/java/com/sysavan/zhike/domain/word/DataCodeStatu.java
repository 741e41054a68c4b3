/*
 * getData returns the text exactly as received, null when absent, so check it before parsing.
 */
package com.sysavan.zhike.domain.word;

/**
 * code/data 形式的返回；data 为 JSON 文本，需再次解析
 */
public class DataCodeStatu {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
