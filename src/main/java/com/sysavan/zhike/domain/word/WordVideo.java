/*
 * Holds a cdn string, a duration and a segment total, set and read through plain accessors; no
 * units or ranges are enforced.
 */
package com.sysavan.zhike.domain.word;

/**
 * 视频
 */
public class WordVideo {
	

	private String cdn;
	private int duration;
	private int segmentTot;

	public void setCdn(String cdn) {
		this.cdn = cdn;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setSegmentTot(int segmentTot) {
		this.segmentTot = segmentTot;
	}

	public String getCdn() {
		return cdn;
	}

	public int getDuration() {
		return duration;
	}

	public int getSegmentTot() {
		return segmentTot;
	}

}
