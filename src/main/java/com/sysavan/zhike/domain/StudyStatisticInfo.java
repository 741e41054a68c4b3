/*
 * Holds a user's study statistics and learning intent: an int code plus data with the intended
 * exam, the plan, the grade, extension text, a purchase count, study time, study days and
 * completed videos.
 */
package com.sysavan.zhike.domain;

/**
 * 功  能：学习统计与学习意向；studyDuration 为秒
 */
public class StudyStatisticInfo {

    private int code;
    private StaticInfo data;

    public int getCode() {
        return code;
    }

    public StaticInfo getData() {
        return data;
    }

    public static class StaticInfo {

        private int userId;
        /**
         * Held as one string while intentExamId is an int, so comparing the two needs a
         * conversion.
         */
        private String examinationIds;
        private int intentExamId;
        private String plan;
        private String grade;
        private String extension;
        private int productPurchased;
        /**
         * Seconds: 3725 is 1 hour, 2 minutes and 5 seconds, found via 3725 / 3600 and (3725 %
         * 3600) / 60.
         */
        private int studyDuration;
        private int studyDays;
        private int videoCompletions;

        public int getUserId() {
            return userId;
        }

        public String getExaminationIds() {
            return examinationIds;
        }

        public int getIntentExamId() {
            return intentExamId;
        }

        public String getPlan() {
            return plan;
        }

        public String getGrade() {
            return grade;
        }

        public String getExtension() {
            return extension;
        }

        public int getProductPurchased() {
            return productPurchased;
        }

        public int getStudyDuration() {
            return studyDuration;
        }

        public int getStudyDays() {
            return studyDays;
        }

        public int getVideoCompletions() {
            return videoCompletions;
        }
    }
}
