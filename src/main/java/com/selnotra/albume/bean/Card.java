/*
 * Carries one card's id, title, icon resource id, photo count, template name, an array of time
 * strings and an integer type. It is filled either through the full constructor or field by field
 * through setters. It implements Serializable, so every field goes with it when it is serialized,
 * and the explicit serialVersionUID keeps that stream readable while the fields stay the same.
 */
package com.selnotra.albume.bean;

import java.io.Serializable;

public class Card implements Serializable {
	private static final long serialVersionUID = -7626347082908450904L;
	private int iconResId;
	private String id;
	private int photoNum;
	private String template;
	private String title;
	private int type;

	/**
	 * Stored and returned by reference: the constructor, setTimes and getTimes share the caller's
	 * array, so later changes to that array show through this card.
	 */
	private String[] times;

	public Card() {
		super();
	}

	public Card(String id, String title, int iconResId, int photoNum,
			String template, String times[], int type) {
		this.id = id;
		this.title = title;
		this.iconResId = iconResId;
		this.photoNum = photoNum;
		this.template = template;
		this.times = times;
		this.setType(type);
	}

	public int getIconResId() {
		return iconResId;
	}

	public String getId() {
		return id;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public String getTemplate() {
		return template;
	}

	public String[] getTimes() {
		return times;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setTimes(String[] times) {
		this.times = times;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
