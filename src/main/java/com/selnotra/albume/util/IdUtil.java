package com.selnotra.albume.util;

import java.util.UUID;

public class IdUtil {
	/**
	 * 生成唯一标识
	 */
	public static String generateUniqueId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
