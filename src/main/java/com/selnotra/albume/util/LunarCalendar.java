package com.selnotra.albume.util;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * 公历转农历，格式与公历日期相同（yyyyMMdd 开头）
 */
public class LunarCalendar {
	private static final int EPOCH_YEAR_OFFSET = 2637;

	/**
	 * 公历 yyyyMMdd 转农历 yyyyMMdd
	 */
	public static String toLunarDate(String solarDate) {
		Date date = DateUtil2.parseWithStyle(solarDate.substring(0, 8), DateStyle.YYYYMMDD);
		ChineseCalendar lunar = new ChineseCalendar(date);
		return String.format("%04d%02d%02d", lunar.get(ChineseCalendar.EXTENDED_YEAR) - EPOCH_YEAR_OFFSET,
				lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH));
	}

	/**
	 * 公历 yyyyMMdd'T'HHmmssZ 转农历，时间部分不变
	 */
	public static String toLunarDateTime(String solarDateTime) {
		return toLunarDate(solarDateTime) + solarDateTime.substring(8);
	}
}
