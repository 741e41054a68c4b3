/*
 * Field names use underscores, such as access_token, and the getters keep that spelling.
 * expires_in is a String, so it must be parsed before any time arithmetic. No setter or
 * constructor assigns these fields.
 */
package com.sysavan.zhike.domain.login;

/**
 * QQ 授权结果与用户信息（两次返回共用）
 */
public class QQUser {

    private String openid;
    private String access_token;
    private String expires_in;
    private String nickname;
    private String figureurl_qq_1;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }
}
