/*
 * Click callback whose implementers must handle both payClick and payShare.
 */
package com.sysavan.zhike.listener;

public interface PayOrShareClickListener {
	/**
	 * 立即购买
	 */
	public void payClick();

	/**
	 * 分享
	 */
	public void payShare();
}
