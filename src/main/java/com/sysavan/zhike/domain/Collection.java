/*
 * Lists the user's favourites. Each DataEntity in data is one saved item, with its id, name,
 * price, validity, course count and a video address.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：我的收藏
 */
public class Collection {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * price, validity and courseNum are ints, so a missing value reads as 0 rather than null.
     */
    public static class DataEntity {

        private int id;
        private String name;
        private int price;
        private String video_url;
        private int validity;
        private int courseNum;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getValidity() {
            return validity;
        }

        public int getCourseNum() {
            return courseNum;
        }
    }
}
