/*
 * Home page data. The outer object's data holds the payload with the banner, category, newest and
 * hottest lists, each typed by its own item class.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：首页数据（banner、分类、最新、最热）
 */
public class Home {

    private Home data;
    private List<Banners> banners;
    private List<Categorys> categorys;
    private List<Newest> newest;
    private List<Hotest> hotest;

    public Home getData() {
        return data;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public List<Categorys> getCategorys() {
        return categorys;
    }

    public List<Newest> getNewest() {
        return newest;
    }

    public List<Hotest> getHotest() {
        return hotest;
    }
}
