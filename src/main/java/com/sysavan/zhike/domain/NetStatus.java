/*
 * A response carrying only the shared DataStatus.Status code and message.
 */
package com.sysavan.zhike.domain;

/**
 * status 形式的返回（code 与 msg）
 */
public class NetStatus {

    private DataStatus.Status status;

    public DataStatus.Status getStatus() {
        return status;
    }
}
