package com.sysavan.zhike.listener;

/**
 * Reports loaded plan data and passes on item clicks.
 */
public interface StudyPlanListener {
	/**
	 * 数据加载完成
	 * 
	 * @param pos
	 * @param dayTime
	 * @param courseId
	 */
	public void dataLoaded(int pos, int dayTime, String courseId);

	/**
	 * 是否响应单击事件
	 */
	public void onItemClick();
}
