package com.sysavan.zhike.listener;

/**
 * Captcha listener
 */
public interface OnCaptchaListener {
    /**
     * Get captcha successfully
     */
    void success();

    /**
     * Failed to get captcha
     */
    void fail();

    /**
     * The server refused the request; msg is its message. Nothing happens unless overridden.
     */
    default void refused(String msg) {
    }
}
