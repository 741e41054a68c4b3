/*
 * Holds one USER row: an id key plus account and token text, all nullable. UserDao copies these to
 * and from columns by position and sets id after an insert.
 */
package com.sysavan.zhike.dao.entity;

/**
 * Entity mapped to table USER: the signed-in account.
 */
public class User {

    private Long id;
    private String account;
    private String token;

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
