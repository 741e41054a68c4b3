package com.sysavan.zhike.listener;

/**
 * Gives the size and action values a comment animation needs.
 */
public interface CommentCallBack {
	/**
	 * 评论动效
	 * 
	 * @param comWidth
	 * @param comHeight
	 * @param action
	 */
	public void commentClick(float comWidth, float comHeight, float action);
}
