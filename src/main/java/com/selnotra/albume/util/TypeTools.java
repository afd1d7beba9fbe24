/*
 * Maps an object's runtime class to a DateType tag, testing Integer and Long first, then String,
 * Double, File and Collection; anything else, including null, is object_type.
 */
package com.selnotra.albume.util;

import java.io.File;
import java.util.Collection;

public class TypeTools {
	public static final String TAG = TypeTools.class.getSimpleName();

	public static DateType classify(Object object) {
		DateType type = DateType.object_type;
		if (object instanceof Integer || object instanceof Long)
			type = DateType.int_type;
		else if (object instanceof Long)
			type = DateType.long_type;
		else if (object instanceof String)
			type = DateType.string_type;
		else if (object instanceof Double)
			type = DateType.double_type;
		else if (object instanceof File)
			type = DateType.file_type;
		else if (object instanceof Collection<?>)
			type = DateType.family_type;
		return type;
	}

	public static enum DateType {
		int_type(0), double_type(1), string_type(2), boolean_type(3), long_type(
				4), file_type(5), family_type(5), object_type(6);
		/**
		 * A numeric code set for each constant, separate from the enum's built-in ordinal()
		 * method.
		 */
		public final int ordinal;

		private DateType(int ordinal) {
			this.ordinal = ordinal;
		}
	}
}
