/*
 * A login response with a string code and a message, and the user record in data as a UserData.
 */
package com.sysavan.zhike.domain;

/**
 * 登录返回，整体保存为登录状态；code 为 "0" 时成功
 */
public class UserLogin {

    private String code;
    private String msg;
    private UserData data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserData getData() {
        return data;
    }
}
