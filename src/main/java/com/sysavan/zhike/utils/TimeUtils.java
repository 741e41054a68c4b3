/*
 * Formats an epoch-milliseconds value with a caller-supplied SimpleDateFormat pattern in the
 * default time zone and locale; for example, TIMEFORMAT gives year-month-day hour:minute.
 */
package com.sysavan.zhike.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	public static final String TIMEFORMAT = "yyyy-MM-dd HH:mm";
	public static final String TIMEFORMAT_COUPON = "yyyy-MM-dd";

	public static String long2string(long num, String timeformat) {
		// 格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat(timeformat);
		Date d = new Date(num);
		return sdf.format(d);
	}
}
