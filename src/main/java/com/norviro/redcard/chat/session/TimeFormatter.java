package com.norviro.redcard.chat.session;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeFormatter{
	
	/**日期格式化对象*/
	private static SimpleDateFormat formatter;
	
	/**
	 * 获取当前系统时间 ,返回值类型为 xx:xx:xx
	 * @return 时间值字符串 ,返回值类型为 xx:xx:xx
	 */
	public static String getCurrentTime() {
		// "hh" is the 12-hour clock with no AM/PM marker, so 13:05:09 prints as 01:05:09.
		String pattern = "hh:mm:ss" ;
		return formatTime(pattern);
	}
	
	
	/**
	 * 按指定格式格式化当前时间
	 * @param pattern 日期转换成字符串的格式
	 * @return 时间字符串
	 */
	public static String formatTime(String pattern){
		formatter = new SimpleDateFormat(pattern);
		return formatter.format(new Date());
	}
}
