package com.selnotra.albume.bean;

import java.io.Serializable;

/** A shared card kept in the snapshot list: its title, web address, thumbnail and the time it was made. */
public class SnapShot implements Serializable {
	private String title;
	private String url;
	private String thumnailPath;
	private String time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumnailPath() {
		return thumnailPath;
	}

	public void setThumnailPath(String thumnailPath) {
		this.thumnailPath = thumnailPath;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
