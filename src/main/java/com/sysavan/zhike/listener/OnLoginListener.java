package com.sysavan.zhike.listener;

/**
 * Login listener
 */
public interface OnLoginListener {
    /**
     * Login successfully
     */
    void loginSuccess();

    /**
     * Login failed
     */
    void loginFail();
}
