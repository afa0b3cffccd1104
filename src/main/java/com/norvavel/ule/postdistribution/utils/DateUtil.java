package com.norvavel.ule.postdistribution.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类，格式 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {

	private static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

	public static String dateFormatYMDHMS(long time) {
		return new SimpleDateFormat(FORMAT_YMDHMS, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 两个时间相差的毫秒数（end - start），格式不对时为0
	 */
	public static long timeSubtract(String start, String end) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YMDHMS, Locale.CHINA);
		try {
			return sdf.parse(end).getTime() - sdf.parse(start).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
