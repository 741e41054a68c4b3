/*
 * Holds one product as nullable boxed fields with no behaviour of its own.
 */
package com.sysavan.zhike.dao.entity;

/**
 * Entity mapped to table PRODUCT: a product with downloaded sections.
 */
public class Product {

    private Long id;
    private String name;
    /**
     * Price is a String, so it is kept exactly as given and never checked or converted to a number
     * here.
     */
    private String price;
    /**
     * Three states: null, true or false; callers must check for null before unboxing it.
     */
    private Boolean isMobile;

    public Product() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Boolean getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(Boolean isMobile) {
        this.isMobile = isMobile;
    }
}
