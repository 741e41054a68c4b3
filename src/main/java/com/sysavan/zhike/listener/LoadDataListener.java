package com.sysavan.zhike.listener;

/**
 * Passes the raw response text to the caller.
 */
public interface LoadDataListener {
	/**
	 * 加载网络数据成功
	 * 
	 * @param response
	 */
	public void loadSuccess(String response);

	/**
	 * 加载网络数据失败
	 */
	public void loadFailed();
}
