/*
 * Singleton that stores, finds and deletes Course rows in the current user's database. getInstance
 * reconnects on every call, so the accessor follows the current user id.
 */
package com.sysavan.zhike.dao.manager;

import com.sysavan.zhike.dao.entity.Course;

import java.util.List;

public class CourseDBManager extends BaseDBManager{
		

	private IDBAccess<Course, Long> courseAccess;
	
	private static CourseDBManager instance;
	
	private CourseDBManager(){
		
	}
	
	public static synchronized CourseDBManager getInstance() {

		if (instance == null) {
			synchronized (CourseDBManager.class) {
				if (instance == null) {
					instance = new CourseDBManager();
				}
			}
		}
		instance.connectDB();

		return instance;
	}
	@Override
	public void initAccess() {
		courseAccess = new GreenDaoAccess<Course, Long>(smartDB.getSession().getCourseDao());
		
	}
	public void saveCourseInfo(Course c){
		courseAccess.insert(c);		
	}
	
	/**
	 * Looks up by primary key only.
	 */
	public Course searchCourseIsExit(Long cid) {
		Course query = courseAccess.query(cid);
		return query;
		
	}
	
	public List<Course> readCourseListInfo(String Colom,String[] Values){

		return courseAccess.queryRaw(Colom, Values);
	}
	
	public void delCourseInfo(Long cid) {
		// Deletes by key without loading the row first.
		courseAccess.deleteByKey(cid);
		
	}
}
