/*
 * Turns a comma-separated list of h:m:s time points into seconds, in input order.
 */
package com.sysavan.zhike.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 格式化字符串 为时间点返回
 * 
 */
public class VideoNodesUtil {
	public static List<Long> getNodePer(String videoNodeStr) {
		List<Long> nodeTimes = new ArrayList<>();
		// Null or empty input gives an empty list; for example, "0:01:30,1:00:00" gives [90,
		// 3600].
		if (!TextUtils.isEmpty(videoNodeStr)) {
			String[] videoNodes = videoNodeStr.split(",");
			for (String nodeStr : videoNodes) {
				long nodeTime = convert2Second(nodeStr);
				nodeTimes.add(new Long(nodeTime));
			}

		}
		return nodeTimes;
	}

	private static long convert2Second(String timeStr) {
		String[] timeUnits = timeStr.split(":");
		// Each piece needs at least three colon-separated integer parts. Fewer parts throw
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		long time = Integer.valueOf(timeUnits[0]) * 3600
				+ Integer.valueOf(timeUnits[1]) * 60
				+ Integer.valueOf(timeUnits[2]);
		return time;
	}
}
