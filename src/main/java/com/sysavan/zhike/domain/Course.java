/*
 * A product reference with a string id and name. It has setters so callers can build one, and it
 * is Serializable.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;

/**
 * 功  能：下单用的商品（id 与名称）
 */
public class Course implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
