/*
 * Receives a loaded CommitMsg list through addData, or loadFail on failure.
 */
package com.sysavan.zhike.listener;

import com.sysavan.zhike.dao.entity.CommitMsg;

import java.util.List;

public interface CommitMsgListener {
	public void addData(List<CommitMsg> reviewMsgs);

	public void loadFail();

}
