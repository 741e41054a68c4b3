/*
 * Envelope that pairs an integer code with a list of JoinedInfo entries. Each entry has an id, a
 * name, two image strings, a price, a scope, and learned and total slice counts. Nothing here
 * compares code to any value or checks that learnedSlices stays within totalSlices.
 */
package com.sysavan.zhike.domain.mobilelesson;

import java.io.Serializable;
import java.util.List;

public class JoinedLesson implements Serializable {

	private int code;
	/**
	 * Stays null until setData is called.
	 */
	private List<JoinedInfo> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<JoinedInfo> getData() {
		return data;
	}

	public void setData(List<JoinedInfo> data) {
		this.data = data;
	}

	/**
	 * JoinedInfo is a non-static inner class, so each instance holds a reference to an enclosing
	 * JoinedLesson. Java serialization of a JoinedInfo therefore writes that enclosing object too.
	 */
	public class JoinedInfo implements Serializable {

		private int id;
		private int learnedSlices;
		private String mLargeImage;
		private String mSmallImage;
		private String name;
		private int price;
		private int scope;
		private int totalSlices;

		public int getScope() {
			return scope;
		}

		public void setScope(int scope) {
			this.scope = scope;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getLearnedSlices() {
			return learnedSlices;
		}

		public void setLearnedSlices(int learnedSlices) {
			this.learnedSlices = learnedSlices;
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

		public int getTotalSlices() {
			return totalSlices;
		}

		public void setTotalSlices(int totalSlices) {
			this.totalSlices = totalSlices;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

	}

}
