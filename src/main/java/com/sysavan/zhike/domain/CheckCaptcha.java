/*
 * Result of a captcha check: an int code plus a nested data object whose single boolean result
 * reports the outcome.
 */
package com.sysavan.zhike.domain;

/**
 * 校验验证码结果，data.result 为 false 时验证码错误
 */
public class CheckCaptcha {

    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}
