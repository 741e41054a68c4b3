/*
 * Carries the unionid, nickname and headimgurl strings of a WeChat login; only getters exist, so
 * instances are read-only.
 */
package com.sysavan.zhike.domain.login;

/**
 * 微信登录后取得的用户信息
 */
public class WechatUser {

    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
