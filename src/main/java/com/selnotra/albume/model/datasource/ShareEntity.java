/*
 * Carries one share record: which metadata or favorite was shared, to which target type and user,
 * and when. It is filled either from the first row of a query cursor or through setters. The
 * nested TargetType enum maps each target to the int stored in targetType and to a text key.
 */
package com.selnotra.albume.model.datasource;

import android.database.Cursor;

public class ShareEntity {
	private long timestamp;
	private int targetType;
	private Long targetUserId;
	private String shareId;

	private String metadataId;
	private String datetime;
	/**
	 * Records the kind passed to the cursor constructor: 0 for a metadata share, anything else for
	 * a favorite share.
	 */
	private int sourceKind;
	private String favoriteId;
	
	public ShareEntity(){
		
	}

	/**
	 * Reads only the first row, and an empty cursor leaves every field at its default. Kind 0
	 * reads metadataId and any other kind reads favoriteId, so the other id stays null.
	 */
	public ShareEntity(Cursor cursor, int kind) { 
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			this.shareId = cursor.getString(cursor.getColumnIndex("sid"));
			if (kind == 0) {
				this.metadataId = cursor.getString(cursor.getColumnIndex("metadataId"));
			} else {
				this.favoriteId = cursor.getString(cursor.getColumnIndex("favoriteId"));
			}

			this.targetUserId = cursor.getLong(cursor.getColumnIndex("targetUserId"));
			this.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
			this.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
			this.targetType = cursor.getInt(cursor.getColumnIndex("targetType"));
			this.sourceKind = kind;
		}
	}

	public String getShareId() {
		return shareId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTargetType(TargetType targetType) {
		this.targetType = targetType.getValue();
	}

	public void setTargetUserId(Long targetUserId) {
		this.targetUserId = targetUserId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public String getFavoriteId() {
		return favoriteId;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public Long getTargetUserId() {
		return targetUserId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getDatetime() {
		return datetime;
	}

	public int getTargetType() {
		return targetType;
	}

	public enum TargetType {
	    ALBUME_TARGET(0, "albume"), FACEBOOK_TARGET(1, "facebook"),
	    GOOGLE_PLUS_TARGET(2, "google"), LINE_TARGET(3, "line"),
	    TWITTER_TARGET(4, "twitter");

	    private int value;
	    private String key;

	    private TargetType(int value, String key) {
	        this.value = value;
	        this.key = key;
	    }

	    public int getValue() {
	        return this.value;
	    }

	    /**
	     * Changes the single enum constant, so every holder of that target sees the new value.
	     */
	    public void setValue(int value) {
	        this.value = value;
	    }

	    public String getKey() {
	        return this.key;
	    }

	    public void setKey(String key) {
	        this.key = key;
	    }
	    
	    /**
	     * Searches linearly and returns the first key whose value matches; for example, 3 gives
	     * "line". An unmatched value returns null.
	     */
	    public static String getKeyWithValue(int value) {
	        String key = null;
	        for (TargetType t : values()) {
	            if (t.getValue() == value) {
	                key = t.getKey();
	                break;
	            }
	        }
	        return key;
	        
	    }
	}
}
