/*
 * Course entry that is also its own response envelope. It extends DataStatus typed with a list of
 * MobileLesson, so one class carries whatever DataStatus holds along with the fields of a single
 * entry. Unlike JoinedLesson, its code is a String, and id, price and validity are ints that read
 * 0 until set.
 */
package com.sysavan.zhike.domain.mobilelesson;

import com.sysavan.zhike.domain.DataStatus;

import java.io.Serializable;
import java.util.List;

public class MobileLesson extends DataStatus<List<MobileLesson>> implements
		Serializable {

	private String code;
	private String courseNum;
	private int id;
	private String mLargeImage;
	private String mSmallImage;
	private String name;
	private int price;
	private int validity;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCourseNum() {
		return courseNum;
	}

	public void setCourseNum(String courseNum) {
		this.courseNum = courseNum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getmLargeImage() {
		return mLargeImage;
	}

	public void setmLargeImage(String mLargeImage) {
		this.mLargeImage = mLargeImage;
	}

	public String getmSmallImage() {
		return mSmallImage;
	}

	public void setmSmallImage(String mSmallImage) {
		this.mSmallImage = mSmallImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getValidity() {
		return validity;
	}

	public void setValidity(int validity) {
		this.validity = validity;
	}

}
