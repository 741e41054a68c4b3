/*
 * Receives a StudyStatisticInfo.StaticInfo on success, or loadFaild on failure.
 */
package com.sysavan.zhike.listener;

import com.sysavan.zhike.domain.StudyStatisticInfo;

public interface LoadStatisticListener {

	public void loadSuccess(StudyStatisticInfo.StaticInfo data);

	public void loadFaild();
}
