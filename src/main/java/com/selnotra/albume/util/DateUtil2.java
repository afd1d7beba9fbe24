/*
 * Date helpers that parse, format, detect the pattern of and shift dates, all sharing one static
 * Calendar and one lazily built static SimpleDateFormat. Each getter and shift call overwrites the
 * shared Calendar's time, and each parse or format call reapplies a pattern to the shared
 * formatter. Auto-detection tries every DateStyle pattern and, when several succeed, closestDate
 * picks one timestamp; parseDateAuto maps it back to its style and convertDate reparses with that
 * style.
 */
package com.selnotra.albume.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 线程非安全
 */
public class DateUtil2 {
	public static final String TAG = DateUtil2.class.getSimpleName();
	public static SimpleDateFormat formatter = null;

	static Calendar calendar = Calendar.getInstance();

	/**
	 * 计算指定月份第几周的第几天是该月的第几天
	 */
	public static int calcDayIndex(int year, int month, int week1, int day) {

		// month is 1-based here, and the calendar moves to the first of that month to learn its
		// weekday. Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), week1 1 and day 1 give 7 -
		// 3 + 0 + 1 + 1 = 6, while a month starting on Sunday gives 0 + 1 + 1 = 2.
		calendar.set(year, month - 1, 1);
		int week = calendar.get(Calendar.DAY_OF_WEEK);

		int dindex = 1;
		if (week == Calendar.SUNDAY) {
			dindex = (week1 - 1) * 7 + day + dindex;
		} else {
			dindex = 7 - (week - 1) + (week1 - 1) * 7 + day + dindex;
		}
		return dindex;

	}

	public static int getYear(final Date date) {
		return getCalendarField(date, Calendar.YEAR);
	}

	public static int getMonth(final Date date) {
		return getCalendarField(date, Calendar.MONTH) + 1;
	}

	public static int getDay(final Date date) {
		return getCalendarField(date, Calendar.DATE);
	}

	public static String formatDate(Date date) {
		return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
				.format(date);
	}

	public static String formatWeekdayDate(Date date) {
		return DateFormat
				.getDateInstance(DateFormat.FULL, Locale.getDefault())
				.format(date).replace("星", "  星");
	}

	public static String formatTime(Date date) {
		return DateFormat
				.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault())
				.format(date);
	}

	public static DateStyle parseDateAuto(String dateString) {
		Date date = null;
		Map<Long, DateStyle> valueMap = new HashMap<Long, DateStyle>();
		List<Long> dtv = new ArrayList<Long>();
		for (DateStyle style : DateStyle.values()) {
			date = parseWithPattern(dateString, style.getValue());
			if (null != date) {
				dtv.add(date.getTime());
				// When two styles parse to the same millisecond value, the later style overwrites
				// the earlier, so the later style is the one returned.
				valueMap.put(date.getTime(), style);
			}
		}
		date = closestDate(dtv);
		return (date == null ? null : valueMap.get(date.getTime()));
	}

	private static Date closestDate(List<Long> dtv) {
		Map<Long, long[]> distanceMap = new HashMap<Long, long[]>();
		List<Long> distanceList = new ArrayList<Long>();
		long result = 0;
		// No values gives result 0 and so null; a single value is returned as it is.
		if (null == dtv || dtv.size() <= 0) {
		} else if (dtv.size() <= 1) {
			result = dtv.get(0);
		} else {
			// Every unordered pair is recorded by its absolute distance, and pairs with an equal
			// distance overwrite each other in the map, keeping the last. Example: 10, 15 and 40
			// give distances 5, 30 and 25.
			for (int i = 0; i < dtv.size(); i++) {
				for (int j = i + 1; j < dtv.size(); j++) {
					long distance = Math.abs(dtv.get(i) - dtv.get(j));
					distanceList.add(distance);
					long[] dArr = { dtv.get(i), dtv.get(j) };
					distanceMap.put(distance, dArr);
				}
			}
			long minValue = (!distanceList.isEmpty()) ? distanceList.get(0) : -1;
			// These loops leave minValue at the smallest distance; with one distance they do not
			// run and the first entry stands.
			for (int i = 0; i < distanceList.size(); i++) {
				for (int j = i + 1; j < distanceList.size(); j++) {
					if (distanceList.get(i) > distanceList.get(j)) {
						minValue = Math.min(minValue, distanceList.get(j));
					} else {
						minValue = Math.min(minValue, distanceList.get(i));
					}
				}
			}
			if (minValue != -1) {
				long[] rs = distanceMap.get(minValue);
				// With three or more candidates the later of the closest pair wins: in the example
				// the pair 10 and 15 gives 15.
				if (distanceList.size() > 1) {
					result = Math.max(rs[0], rs[1]);
				} else if (distanceList.size() == 1) {
					long dis = Math.abs(rs[0] - rs[1]);
					// 差值小于1000亿毫秒时取较大者，否则取离当前时间较近者
					if (dis < 100000000000L) {
						result = Math.max(rs[0], rs[1]);
					} else {
						long cur = new Date().getTime();
						long dis2 = Math.abs(rs[0] - cur);
						long dis3 = Math.abs(rs[1] - cur);
						result = dis2 > dis3 ? rs[1] : rs[0];
					}
				}
			}
		}
		// A result of exactly 0 ms is treated the same as no result and yields null.
		return result == 0 ? null : new Date(result);
	}

	public static Date[] getDateRange(final String year, final String date,
			final String diffBack, final String diffForward) {
		Date[] date2 = new Date[2];
		final Date d = parseWithStyle(year + date, DateStyle.MMDD);
		calendar.setTime(d);
		final int day = calendar.get(Calendar.DATE);
		// The default Calendar is lenient, so a day below 1 or past month end rolls into the
		// neighbouring month: day 3 with diffBack 5 lands five days earlier, in the previous
		// month. Non-numeric diffs throw NumberFormatException.
		calendar.set(Calendar.DATE, day - Integer.parseInt(diffBack));
		date2[0] = calendar.getTime();
		// The parsed date is set again so the forward offset counts from the original day, not
		// from the start of the range.
		calendar.setTime(d);
		calendar.set(Calendar.DATE, day + Integer.parseInt(diffForward));
		date2[1] = calendar.getTime();
		return date2;
	}

	public static Date parseWithStyle(String dateString, DateStyle dateStyle) {
		// A null style means auto-detect: every style is tried and closestDate chooses among the
		// successful parses.
		if (null == dateStyle) {
			List<Long> dtv = new ArrayList<Long>();
			for (DateStyle style : DateStyle.values()) {
				Date date = parseWithPattern(dateString, style.getValue());
				if (null != date) {
					dtv.add(date.getTime());
				}
			}
			return closestDate(dtv);
		} else {
			return parseWithPattern(dateString, dateStyle.getValue());
		}
	}

	public static Date parseWithPattern(String dateString, String pattern) {
		Date date = null;
		if (dateString != null) {
			try {
				final SimpleDateFormat formatter2 = formatterFor(pattern);
				date = formatter2.parse(dateString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	public static Date addDays(final Date date, final int value) {
		return addToDate(date, Calendar.DATE, value);
	}

	private static Date addToDate(final Date date, final int calendarField,
			final int amount) {
		Date result = null;
		if (date != null) {
			calendar.setTime(date);
			calendar.add(calendarField, amount);
			result = calendar.getTime();
		}
		return result;
	}

	/**
	 * 判断是否为闰年()<br>
	 * 内容:判断是否为闰年， 能被4整除的并且不能被100整除的为闰年(如2004年风2月29日就是闰日）或者能被400整除的就是闰年。<br>
	 * 
	 * @param year
	 *            年代（如2012）
	 * @return boolean 是否为闰年
	 */
	public static boolean isLeapYear(int year) {
		if (year % 4 == 0 && year % 100 != 0) {
			return true;
		} else if (year % 400 == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The single formatter is created on first use and retargeted to each new pattern, so a
	 * formatter returned earlier now uses this pattern too.
	 */
	private static SimpleDateFormat formatterFor(final String pattern) {
		if (formatter == null) {
			formatter = new SimpleDateFormat();
		}
		formatter.applyPattern(pattern);
		return formatter;
	}

	private static int getCalendarField(final Date date, final int field) {
		calendar.setTime(date);
		return calendar.get(field);
	}

	public static String formatWithStyle(Date date, DateStyle dateStyle) {
		if (null != dateStyle) {
			return formatWithPattern(date, dateStyle.getValue());
		} else {
			return null;
		}
	}

	public static String formatWithPattern(Date date, String pattern) {
		String dateString = null;
		if (date != null) {
			try {
				dateString = formatterFor(pattern).format(date);
			} catch (final Exception ignored) {

			}
		}
		return dateString;
	}

	public static String getTimeZoneOffset() {
		String rs = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
		// A short display name such as GMT+08:00 becomes +0800; names of three characters or
		// fewer, or names without GMT or UTC, give +0000.
		return (rs.length() <= 3) ? "+0000" : rs.contains("GMT") ? rs.replace(
				"GMT", "").replace(":", "") : rs.contains("UTC") ? rs.replace(
				"UTC", "").replace(":", "") : "+0000";
	}

	public static String convertDateStyle(String dateString,
			DateStyle patternFrom, DateStyle patternTo) {
		// patternTo must not be null; a null patternFrom falls through to auto-detection.
		return patternFrom == null ? convertDate(dateString, null,
				patternTo.getValue()) : convertDate(
				dateString, patternFrom.getValue(), patternTo.getValue());
	}

	public static String convertDate(String dateString, String patternFrom,
			String patternTo) {
		String str = null;
		if (patternFrom == null) {
			DateStyle dt = parseDateAuto(dateString);
			if (null != dt) {
				Date date = parseWithPattern(dateString, dt.getValue());
				str = formatWithPattern(date, patternTo);
			}
		} else {
			Date date = parseWithPattern(dateString, patternFrom);
			str = formatWithPattern(date, patternTo);
		}
		return str;
	}
}
