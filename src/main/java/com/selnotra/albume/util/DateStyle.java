package com.selnotra.albume.util;

public enum DateStyle {
	MMDD("MMdd"),
	YYYYMMDD("yyyyMMdd"),
	YYYY_MM_DD("yyyy-MM-dd"),
	YYYY_MM_DD_CN("yyyy年MM月dd日"),
	YYYY_MM_DD_TIMELINE("yyyy.MM.dd"),
	YYYY_MM_TIMELINE("yyyy.MM");

	private final String value;

	DateStyle(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
