package com.norviro.redcard.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows times as how long ago they were.
 */
public class TimeUtil {

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss", e.g. "2015-06-01 08:30:00"; text in another form gives 0.
	 */
	public static long parseTime(String time) {
		try {
			// A new format on each call, because SimpleDateFormat keeps mutable state. The time is
			// read in the device's time zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0L;
		}
	}

	/**
	 * "刚刚" under a minute ago, then "N分钟前", "N小时前", and from a day on the date and time.
	 */
	public static String formatTime(long millis) {
		// Times in the future give negative minutes and so show "刚刚".
		long minutes = (System.currentTimeMillis() - millis) / 60000L;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			// Whole hours, rounded down: 150 minutes gives 2.
			return minutes / 60 + "小时前";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
