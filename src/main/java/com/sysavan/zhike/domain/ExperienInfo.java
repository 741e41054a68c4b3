/*
 * Holds a free trial course page. The outer object's data holds the payload, whose fields give the
 * course, the product as a Course, the feature sections, the teachers, the recommendations and a
 * share link.
 */
package com.sysavan.zhike.domain;

import java.util.List;

/**
 * 功  能：免费体验课（课程、特色小节、老师、相关推荐、分享链接）
 */
public class ExperienInfo {

    private ExperienInfo data;
    private CourseEntity course;
    private Course commodity;
    private List<Sections> sections;
    private List<Teacher> teacher;
    /**
     * Recommendations reuse the Sections type, so each one carries the same url, image and price
     * fields as a feature section.
     */
    private List<Sections> recommendation;
    private SharedLink sharedLink;

    public ExperienInfo getData() {
        return data;
    }

    public CourseEntity getCourse() {
        return course;
    }

    public Course getCommodity() {
        return commodity;
    }

    public List<Sections> getSections() {
        return sections;
    }

    public List<Teacher> getTeacher() {
        return teacher;
    }

    public List<Sections> getRecommendation() {
        return recommendation;
    }

    public SharedLink getSharedLink() {
        return sharedLink;
    }

    /**
     * Nested course summary with an id, a name and intro text.
     */
    public static class CourseEntity {

        private String id;
        private String name;
        private String intro;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }
    }
}
