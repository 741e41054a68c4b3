/*
 * Maps the code/data reply for one product: its name, large image, introduction and validity,
 * whether it is in the study plan, and its courses in list order. The types expose getters only,
 * and the nested types are static so they stand alone.
 */
package com.sysavan.zhike.domain.mobilelesson;

import java.util.List;

/**
 * 功  能：商品下的课程列表；isAddToStudyPlan 为 true 时已加入学习计划
 */
public class LessonList {

    private int code;
    private CourseData data;

    public int getCode() {
        return code;
    }

    public CourseData getData() {
        return data;
    }

    public static class CourseData {

        private String name;
        private String mLargeImage;
        private String mIntroduction;
        private int validity;
        /**
         * Defaults to false, so a product whose reply lacks the flag reads as not in the plan.
         */
        private boolean isAddToStudyPlan;
        private List<Course> courses;

        public String getName() {
            return name;
        }

        public String getmLargeImage() {
            return mLargeImage;
        }

        public String getmIntroduction() {
            return mIntroduction;
        }

        public int getValidity() {
            return validity;
        }

        public boolean isAddToStudyPlan() {
            return isAddToStudyPlan;
        }

        public List<Course> getCourses() {
            return courses;
        }
    }

    public static class Course {

        private String id;
        private String name;
        private String image;
        private String teacherName;
        private String smallAvatar;
        private int serviceId;
        /**
         * Lock flag for each course, separate from the product-level study plan flag; false when
         * absent.
         */
        private boolean isLocked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getSmallAvatar() {
            return smallAvatar;
        }

        public int getServiceId() {
            return serviceId;
        }

        public boolean isLocked() {
            return isLocked;
        }
    }
}
