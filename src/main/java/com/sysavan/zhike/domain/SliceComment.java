/*
 * Lists the reviews of one section. Each AssessEntity has the reviewer's avatar and name, the body
 * text, the submission time, three float grades and image addresses.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：小节评价；committedAt 为秒，三项评分 0 到 5
 */
public class SliceComment {

    private List<AssessEntity> data;

    public List<AssessEntity> getData() {
        return data;
    }

    public static class AssessEntity {

        private String avatar;
        private String userName;
        private String body;
        /**
         * Multiply by 1000 before building a java.util.Date, which counts milliseconds: 60 seconds
         * becomes 60000.
         */
        private long committedAt;
        /**
         * The grades are floats, so a value such as 4.5 is kept exactly.
         */
        private float contentGrade;
        private float emphasisGrade;
        private float teacherGrade;
        private List<String> imageUrl;

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getBody() {
            return body;
        }

        public long getCommittedAt() {
            return committedAt;
        }

        public float getContentGrade() {
            return contentGrade;
        }

        public float getEmphasisGrade() {
            return emphasisGrade;
        }

        public float getTeacherGrade() {
            return teacherGrade;
        }

        public List<String> getImageUrl() {
            return imageUrl;
        }
    }
}
