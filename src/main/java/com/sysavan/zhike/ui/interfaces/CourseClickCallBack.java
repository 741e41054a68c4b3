/*
 * Navigation callback a course view's host implements; calls pass either a main tab and sub-tab
 * index or a video's identifiers, images and description.
 */
package com.sysavan.zhike.ui.interfaces;

public interface CourseClickCallBack {
	void goMyFragment();

	void openMainActivity(int tabIndex, int subTabIndex);

	/**
	 * 跳转到相应的视频播放页
	 */
	void goVideoPlayerFragment(int cId, int videoId, String videoTitle, String videoMobImg, String videoPadImg,
							   String videoMobHdImg, String videoPadHdImg, String videoDesc);
}
