/*
 * The logged-in user: id, token, phone, nickname, avatar and isThird, plus a nested UserInfo that
 * repeats phone, avatar and isThird next to an account name.
 */
package com.sysavan.zhike.domain;

/**
 * 登录用户；isThird 为第三方登录
 */
public class UserData {

    private int id;
    private String token;
    private String phone;
    private String nickname;
    private String avatar;
    private boolean isThird;
    private UserInfo userInfo;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Phone, nickname and avatar have setters, so callers can update the profile in place, while
     * id and token have none.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isThird() {
        return isThird;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A nested profile whose phone and avatar are read-only and separate from the outer fields, so
     * setting the outer phone leaves this one unchanged.
     */
    public static class UserInfo {

        private String account;
        private String phone;
        private String avatar;
        private boolean isThird;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isThird() {
            return isThird;
        }
    }
}
