/*
 * Formats epoch milliseconds as text with a pattern given by the caller.
 */
package com.zalneria.Times;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理
 */
public class MyTimes {

	/**
	 * 毫秒转为格式化的时间，例如 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getCalendarFromMillis(long millis, String format) {
		// Uses the device's default time zone; a new formatter per call means no SimpleDateFormat
		// instance is shared between threads.
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
	}
}
