/*
 * Plain holder for one group of media. The list is stored and returned by reference, so callers
 * that append to getList() change the group. The merge code rewrites date and key to "0001"
 * followed by a month-day.
 */
package com.selnotra.albume.merge;

import java.util.List;

public class PhotoGroup {
	private int count;
	private String date;
	private List list;
	private String key;
	private String title;
	private String subtitle;
	private int total;
	
	public List getList() {
		return list;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setList(List list) {
		this.list = list;
	}
	public String getDate() {
		return date;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public int getTotal() {
		return total;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getKey() {
		return key;
	}
}
