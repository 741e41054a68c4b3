/*
 * Single-method contract; the implementer decides what finishing does when called.
 */
package com.sysavan.zhike.ui.interfaces;

/**
 * finish Fragment所在的Activity
 * 
 */

public interface FinishActivityCallBack {
	

	void finish();
}
