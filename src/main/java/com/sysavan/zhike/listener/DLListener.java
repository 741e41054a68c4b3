package com.sysavan.zhike.listener;

/**
 * Reports download progress and the final outcome.
 */
public interface DLListener {

	/**
	 * 下载成功
	 */
	public void onSuccess();

	/**
	 * 下载进度
	 * 
	 * @param total
	 * @param loading
	 */
	public void onLoading(long total, long loading);

	public void onFailure();
}
