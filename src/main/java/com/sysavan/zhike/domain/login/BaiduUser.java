/*
 * Carries the uid, uname and portrait strings of a Baidu login; there are getters only, with no
 * setter or constructor.
 */
package com.sysavan.zhike.domain.login;

/**
 * 百度登录后取得的用户信息
 */
public class BaiduUser {

    private String uid;
    private String uname;
    private String portrait;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPortrait() {
        return portrait;
    }
}
