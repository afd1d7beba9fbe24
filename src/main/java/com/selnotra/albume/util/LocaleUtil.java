/*
 * Returns the language code of the default locale, such as en.
 */
package com.selnotra.albume.util;

import java.util.Locale;

public class LocaleUtil {
	public static String getLanguage2() {
		return Locale.getDefault().getLanguage();
	}
}
