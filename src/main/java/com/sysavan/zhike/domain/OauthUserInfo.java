package com.sysavan.zhike.domain;

/**
 * 第三方登录的用户信息
 */
public class OauthUserInfo {
}
