/*
 * Lists exam categories in data. Each ExamEntity has an int id, a name and the isHaveProducts
 * flag, and both levels are Serializable so the list can be passed whole.
 */
package com.sysavan.zhike.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 功  能：考试分类列表；isHaveProducts 为 false 的分类没有课程
 */
public class Exam implements Serializable {

    private List<ExamEntity> data;

    public List<ExamEntity> getData() {
        return data;
    }

    public static class ExamEntity implements Serializable {

        private int id;
        private String name;
        private boolean isHaveProducts;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isHaveProducts() {
            return isHaveProducts;
        }
    }
}
