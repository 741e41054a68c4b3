/*
 * Lists exams for the learning intent screen. Each DataEntity holds an id, a name, a category and
 * a projectCategory, plus a local isSelected flag that callers can toggle.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：学习意向中的考试；projectCategory 1 国外、2 国内、3 能力
 */
public class LearnIntent {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private int id;
        private String name;
        private String category;
        private int projectCategory;
        /**
         * The only mutable field, changed through setIsSelected.
         */
        private boolean isSelected;

        /**
         * Lets callers build an entry without an id, so getId() returns 0 for such entries, and
         * isSelected starts false.
         */
        public DataEntity(int projectCategory, String name, String category) {
            this.projectCategory = projectCategory;
            this.name = name;
            this.category = category;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public int getProjectCategory() {
            return projectCategory;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
