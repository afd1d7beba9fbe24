/*
 * Converts between millisecond timestamps and text in the compact pattern yyyyMMdd'T'HHmmssZ
 * through one shared static formatter. formatLocal resets that formatter's time zone to the device
 * default, and that zone then stays in effect for later parse and format calls.
 */
package com.selnotra.albume.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Transform between compact-format date strings and milliseconds.
 */
public class DateUtil {
	private static DateFormat compactFormat = new SimpleDateFormat(
			"yyyyMMdd'T'HHmmssZ");
	private static DateFormat chineseFormat = new SimpleDateFormat("yyyy年MM月dd日");

	public static long parseMillis(String compactString) throws ParseException {
		Calendar calendar;
		long time = 0;
		// Null, empty or whitespace-only input skips parsing and returns 0.
		if (null != compactString && !compactString.trim().equals("")) {
			Date date = compactFormat.parse(compactString);
			calendar = Calendar.getInstance();
			calendar.setTime(date);
			time = calendar.getTimeInMillis();
		}
		return time;
	}

	public static String formatLocal(long dateCreated) {
		TimeZone zone = TimeZone.getDefault();
		compactFormat.setTimeZone(zone);
		return compactFormat.format(dateCreated);
	}

	public static String formatMillis(long millis) {
		Date d = new Date(millis);
		return compactFormat.format(d);
	}

}
