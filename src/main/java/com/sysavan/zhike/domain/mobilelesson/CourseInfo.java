/*
 * Serializable holder for one online course: its id, the id of the course's next lesson, name,
 * image, teacher, validity text and a numeric pid. Callers fill it through one of four
 * constructors or the setters, and nothing in the class links nextCourseId to another CourseInfo
 * or checks any value.
 */
package com.sysavan.zhike.domain.mobilelesson;

import java.io.Serializable;

public class CourseInfo implements Serializable {

	private String id; // 在线课程id
	private String nextCourseId; // 课程的下一节课的id
	private String courseName; // 课程名称
	private String courseImgUrl; // 课程图片
	private String courseTeacherName; // 课程老师名称
	private String courseValidity; // 课程有效期
	/**
	 * pid is a boxed Long, so it stays null until it is set through the seven-argument constructor
	 * or setPid.
	 */
	private Long pid;

	/**
	 * Leaves every field null, so the setters must fill it afterwards.
	 */
	public CourseInfo() {
	}

	/**
	 * Sets only the id, next-lesson id and name; image, teacher, validity and pid stay null.
	 */
	public CourseInfo(String id, String nextCourseId, String courseName) {
		this.id = id;
		this.nextCourseId = nextCourseId;
		this.courseName = courseName;
	}


	public CourseInfo(String id, String nextCourseId, String courseName, String courseImgUrl, String courseTeacherName, String courseValidity) {
		this.id = id;
		this.nextCourseId = nextCourseId;
		this.courseName = courseName;
		this.courseImgUrl = courseImgUrl;
		this.courseTeacherName = courseTeacherName;
		this.courseValidity = courseValidity;
		this.pid = pid;
	}

	/**
	 * The only constructor that takes a pid argument and stores it.
	 */
	public CourseInfo(String id, String nextCourseId, String courseName, String courseImgUrl, String courseTeacherName, String courseValidity, Long pid) {
		this.id = id;
		this.nextCourseId = nextCourseId;
		this.courseName = courseName;
		this.courseImgUrl = courseImgUrl;
		this.courseTeacherName = courseTeacherName;
		this.courseValidity = courseValidity;
		this.pid = pid;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNextCourseId() {
		return this.nextCourseId;
	}

	public void setNextCourseId(String nextCourseId) {
		this.nextCourseId = nextCourseId;
	}

	public String getCourseName() {
		return this.courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseImgUrl() {
		return this.courseImgUrl;
	}

	public void setCourseImgUrl(String courseImgUrl) {
		this.courseImgUrl = courseImgUrl;
	}

	public String getCourseTeacherName() {
		return this.courseTeacherName;
	}

	public void setCourseTeacherName(String courseTeacherName) {
		this.courseTeacherName = courseTeacherName;
	}

	public String getCourseValidity() {
		return this.courseValidity;
	}

	public void setCourseValidity(String courseValidity) {
		this.courseValidity = courseValidity;
	}

	public Long getPid() {
		return this.pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

}
