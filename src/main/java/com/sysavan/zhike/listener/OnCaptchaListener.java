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
}
