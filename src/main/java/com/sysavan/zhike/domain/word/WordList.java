/*
 * Maps the reply for a word product: code, plus data with the product's id, name, image and
 * introduction and its courses. CoursesEntity is nested inside DataEntity, so it is referenced as
 * WordList.DataEntity.CoursesEntity.
 */
package com.sysavan.zhike.domain.word;

import java.util.List;

/**
 * 单词商品及其课程；video 为 JSON 文本
 */
public class WordList {

    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int id;
        private String name;
        private String image;
        private String introduction;
        private List<CoursesEntity> courses;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public List<CoursesEntity> getCourses() {
            return courses;
        }

        public static class CoursesEntity {

            private int id;
            private String name;
            private String image;
            /**
             * getVideo returns the text as received, null when absent; parse it before use.
             */
            private String video;
            /**
             * Both flags default to false, so a course whose reply lacks them reads as unanswered
             * and not unblocked.
             */
            private boolean isAnswered;
            private boolean isUnblocked;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getVideo() {
                return video;
            }

            public boolean isAnswered() {
                return isAnswered;
            }

            public boolean isUnblocked() {
                return isUnblocked;
            }
        }
    }
}
