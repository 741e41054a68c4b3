/*
 * One-method callback that its caller invokes through showRecommend.
 */
package com.sysavan.zhike.listener;

public interface MyPlanListener {
	/**
	 * 网络请求没有已购买课程，跳转推荐
	 */
	public void showRecommend();
}
