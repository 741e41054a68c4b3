/*
 * Reports a finished practice round as the correct count out of the total.
 */
package com.sysavan.zhike.ui.interfaces;

/**
 * 单词消消乐完成后回调
 * 
 *
 */

public interface WordPractiseCallBack {
	
	void finishPractise(int rightNum, int allNum);
}
