/*
 * Maps a code/data reply for one course. code is the status integer, and data holds the teacher,
 * the totals and the ordered sections, each section with its own rating summary. Every type
 * exposes getters only, so instances are read-only once filled. The nested classes are static, so
 * each one can be created without a CourseList instance.
 */
package com.sysavan.zhike.domain.mobilelesson;

import java.util.List;

/**
 * 功  能：课程详情中的小节列表；duration 为分钟
 */
public class CourseList {

    private int code;
    private CourseEntity data;

    public int getCode() {
        return code;
    }

    public CourseEntity getData() {
        return data;
    }

    /**
     * Course-level figures. getSections hands back the list itself, which is null when the reply
     * carried none, so check it before iterating.
     */
    public static class CourseEntity {

        private String teacherName;
        private int courseLength;
        private int completes;
        private List<SectionEntity> sections;

        public String getTeacherName() {
            return teacherName;
        }

        public int getCourseLength() {
            return courseLength;
        }

        public int getCompletes() {
            return completes;
        }

        public List<SectionEntity> getSections() {
            return sections;
        }
    }

    public static class SectionEntity {

        private String id;
        private String name;
        /**
         * A float, so fractions of a minute survive: 7.5 means seven minutes thirty seconds.
         */
        private float duration;
        private String videoUrl;
        private String node;
        private CommentEntity comment;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public float getDuration() {
            return duration;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getNode() {
            return node;
        }

        public CommentEntity getComment() {
            return comment;
        }
    }

    /**
     * Rating summary for one section: how many users commented, plus three separate float
     * averages. None of them is derived or rounded here.
     */
    public static class CommentEntity {

        private int commentUsers;
        private float emphasisAvg;
        private float contentAvg;
        private float teacherAvg;

        public int getCommentUsers() {
            return commentUsers;
        }

        public float getEmphasisAvg() {
            return emphasisAvg;
        }

        public float getContentAvg() {
            return contentAvg;
        }

        public float getTeacherAvg() {
            return teacherAvg;
        }
    }
}
