package com.sysavan.zhike.listener;

/**
 * Regist listener
 */
public interface OnRegistListener {
    /**
     * Regist successfully
     */
    void registSuccess();

    /**
     * Regist failed
     */
    void registFail();
}
