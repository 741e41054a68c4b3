/*
 * A response holding only a string code and a message text.
 */
package com.sysavan.zhike.domain;

/**
 * code/msg 形式的返回，code 为 "0" 时成功
 */
public class DataCodeMsg {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
