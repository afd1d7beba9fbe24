/*
 * Stores a user's profile, set field by field, parsing sex from its text name.
 */
package com.selnotra.albume.bean;

public class UserProfileEntity {
	public static enum Sex {
		male(0), female(1), other(2);
		/**
		 * Numeric code per constant, distinct from the built-in ordinal() method.
		 */
		public final int ordinal;

		private Sex(int ordinal) {
			this.ordinal = ordinal;
		}
	}

	private String email;
	private String birthday;
	private Sex sex;
	private long userId;
	private String userName;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Case-sensitive exact match, so "Male" becomes other; null throws NullPointerException.
	 */
	public void setSex(String sexStr) {
		if (sexStr.equals(Sex.male.name())) {
			sex = Sex.male;
		} else if (sexStr.equals(Sex.female.name())) {
			sex = Sex.female;
		} else {
			sex = Sex.other;
		}
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
