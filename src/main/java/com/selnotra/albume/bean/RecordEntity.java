/*
 * Holds one record's long id and long creation time plus five text fields: code, remark, memo,
 * title and note. It is a plain holder with no validation and, unlike several other beans here,
 * does not implement Serializable.
 */
package com.selnotra.albume.bean;

public class RecordEntity {

	/**
	 * The two longs default to 0 and the strings to null until their setters run.
	 */
	private long recordId;
	private long createTime;
	private String code;
	private String remark;
	private String memo;
	private String title;
	private String note;

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCode() {
		return code;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRemark() {
		return remark;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

}
