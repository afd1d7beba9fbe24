/*
 * Holds everything stored about one media item: paths, size and dimensions, timestamps, place
 * names, like, private and share values, and upload and sync state. It crosses Android component
 * boundaries as a Parcelable through writeToParcel, the Parcel constructor and CREATOR, and it is
 * Serializable through IEntity. Persistence goes through the shared MetadataDBHelper. update saves
 * the whole item, the four narrower update methods each call their own helper method, and
 * getLatestLike and getLatestPrivate read values back. Several accessors are aliases over a single
 * field.
 */
package com.selnotra.albume.model.datasource;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnotra.albume.database.MetadataDBHelper;

import java.util.ArrayList;
import java.util.List;

public class MetadataEntity implements Parcelable, IUIMetadata{
	/**
	 * The Parcelable mechanism looks up a public static field with exactly this name to rebuild
	 * instances from a Parcel.
	 */
	public final static Parcelable.Creator<MetadataEntity> CREATOR = new MetadataEntityCreator();
	/**
	 * area, country, subLocality and thoroughfare start as empty strings in the no-arg constructor
	 * and are carried in the Parcel.
	 */
	public String getArea() {
		return area;
	}


	public void setArea(String area) {
		this.area = area;
	}


	public String getCountry() {
		return country;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public String getSubLocality() {
		return subLocality;
	}


	public void setSubLocality(String subLocality) {
		this.subLocality = subLocality;
	}


	public String getThoroughfare() {
		return thoroughfare;
	}


	public void setThoroughfare(String thoroughfare) {
		this.thoroughfare = thoroughfare;
	}


	MetadataDBHelper mMetadataDBHelper  = MetadataDBHelper.getInstance();
	/**
	 * Upload flags live only in memory and are not written to the Parcel.
	 */
	private boolean isUploading = false;
	private boolean isUploaded = false;
	private String uniqueId;
	private String displayName;
	private int duration;
	private String mimeType;
	private String path;
	private String remoteurl;
	/**
	 * isShared is true only for 1, so 0, 2 or -1 all read as not shared.
	 */
	private int shared;
	
	private int size;
	private long timestamp;
	private String title;
	private int type;
	
	private int upload_result;
	/**
	 * setPrivate and setPrivated both write this field, just as setLike and setLiked both write
	 * liked.
	 */
	private int privated;
	private int syncFlag;
	/**
	 * Boxed, so it can be null. getLastModifyTimestamp and getLastModifiyTimestamp return it as
	 * is, and unboxing a null into a long throws NullPointerException.
	 */
	private Long lastModifyTimestamp;
	
	private int width;
	private int height;
	
	private Long assetId;
	private double revision;
	/**
	 * Holds user ids appended by setShareTag(String); both constructors start it as an empty
	 * ArrayList.
	 */
	private List shareTag;
	private String datetime;
	private int liked;
	private String localPath;
	private String thumbnailPath;
	private double latitude;
	private double longitude;
	private int deleted;
	private long boxId;
	private String area;
	private String country;
	private String lastModifyTime;
	private int resolution_x;
	private int resolution_y;
	private int dsp_resolution_x;
	private int dsp_resolution_y;
	private int dsp_width;
	private int dsp_height;
	private String deviceId;
	private int festival;
	private int lunarfestival;
	private String lunardatetime;
	private String orientation;
	private String checksum;
	private String locality;
	private int userId;// 文件所属用户的id
	private String subLocality;
	private String thoroughfare;
	/**
	 * Selection state for the UI, kept only in memory and not in the Parcel.
	 */
	private boolean selected;

	/**
	 * The strings set here and shareTag start non-null. displayName, mimeType, path, datetime,
	 * deviceId and the other reference fields stay null, and a null assetId makes getAssetId
	 * return the text "null".
	 */
	public MetadataEntity(){
		this.uniqueId ="";
		this.title = "";
		this.localPath = "";
		this.remoteurl = "";
		this.thumbnailPath = "";
		this.checksum = "";
		this.locality = "";
		this.area = "";
		this.country = "";
		this.subLocality = "";
		this.thoroughfare = "";
		this.shareTag = new ArrayList();
	}

	/**
	 * Reads must follow writeToParcel's order one for one. uniqueId and mimeType each appear twice
	 * in that sequence, and the later read overwrites the earlier. Fields outside the sequence,
	 * such as checksum, revision, syncFlag, deleted, userId, lastModifyTimestamp, the resolution
	 * and display-size fields, and the upload and selection flags, come back at Java defaults.
	 */
	public MetadataEntity(Parcel in) {
		this.localPath=in.readString();
		this.lastModifyTime=in.readString();
		this.latitude=in.readDouble();
		this.longitude=in.readDouble();
		this.liked=in.readInt();
		this.privated=in.readInt();
		this.uniqueId=in.readString();
		this.thumbnailPath=in.readString();
		this.uniqueId=in.readString();
		this.displayName = in.readString();
		this.duration = in.readInt();
		this.mimeType = in.readString();
		this.path = in.readString();
		this.remoteurl = in.readString();
		this.shared = in.readInt();
		this.size = in.readInt();
		this.timestamp = in.readLong();
		this.title = in.readString();
		this.type = in.readInt();
		this.mimeType = in.readString();
		this.datetime = in.readString();
		// readValue pairs with writeValue, so a null assetId survives the round trip, which a
		// plain long could not express.
		this.assetId = (Long) in.readValue(Long.class.getClassLoader());
		this.boxId = in.readLong();
		this.width = in.readInt();
		this.height = in.readInt();
		this.area = in.readString();
		this.country = in.readString();
		this.locality = in.readString();
		this.subLocality = in.readString();
		this.thoroughfare = in.readString();
		// shareTag is not in the Parcel, so a rebuilt item starts with no tags.
		this.shareTag = new ArrayList();
	}

	@Override
	public String getUniqueId() {
		return uniqueId;
	}

	@Override
	public void delete() {
		mMetadataDBHelper.delete(this);
	}

	/**
	 * FavoriteEntity.delete(IEntity) relies on this full save after it changes the like or private
	 * value.
	 */
	@Override
	public void update() {
		mMetadataDBHelper.updateMetadata(this);
	}

	/**
	 * updateLike and updatePrivate pass this object as it stands to their own helper methods, so
	 * set the value with setLike or setPrivate first.
	 */
	public void updateLike(){
		mMetadataDBHelper.updateLiked(this);
	}
	
	public void updatePrivate(){
		mMetadataDBHelper.updatePrivate(this);
	}
	
	@Override
	public boolean isShared() {
		if(shared == 1){
			return true;
		}
		return false;
	}

	public int getShared() {
		return shared;
	}

	public void setShared(int shared) {
		this.shared = shared;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public boolean isUploading() {
		return isUploading;
	}

	public void setUploading(boolean isUploading) {
		this.isUploading = isUploading;
	}

	/**
	 * Returns the same field as getUniqueId.
	 */
	public String getUnipueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRemoteurl() {
		return remoteurl;
	}

	public void setRemoteurl(String remoteurl) {
		this.remoteurl = remoteurl;
	}

	/**
	 * String concatenation turns the boxed id into text: 123L gives "123", and a null id gives
	 * "null", never a Java null.
	 */
	public String getAssetId() {
		return "" + assetId;
	}

	public void setAssetId(Long assetId) {
		this.assetId = assetId;
	}

	public List getShareTag() {
		return shareTag;
	}

	/**
	 * Replaces the list outright; passing null makes a later setShareTag(String) throw, because
	 * that method calls add on this list.
	 */
	public void setShareTag(List shareTag) {
		this.shareTag = shareTag;
	}

	public int getLike() {
		return liked;
	}

	public void setLike(int liked) {
		this.liked = liked;
	}

	@Override
	public String getLocalPath() {
		return localPath;
	}

	@Override
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	@Override
	public String getThumbnailPath() {
		return thumbnailPath;
	}

	@Override
	public void setThumbnailPath(String path) {
		this.thumbnailPath = path;
	}

	public double getLatitude() {
		return latitude;
	}


	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}


	public double getLongitude() {
		return longitude;
	}


	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}


	public int getDeleted() {
		return deleted;
	}


	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}


	public long getBoxId() {
		return boxId;
	}


	public void setBoxId(long boxId) {
		this.boxId = boxId;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.localPath);
		dest.writeString(this.lastModifyTime);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeInt(this.liked);
		dest.writeInt(this.privated);
		dest.writeString(this.uniqueId);
		dest.writeString(this.thumbnailPath);
		dest.writeString(this.uniqueId);
		dest.writeString(this.displayName);
		dest.writeInt(this.duration);
		dest.writeString(this.mimeType);
		dest.writeString(this.path);
		dest.writeString(this.remoteurl);
		dest.writeInt(this.shared);
		dest.writeInt(this.size);
		dest.writeLong(this.timestamp);
		dest.writeString(this.title);
		dest.writeInt(this.type);
		dest.writeString(this.mimeType);
		dest.writeString(this.datetime);
		dest.writeValue(this.assetId);
		dest.writeLong(this.boxId);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeString(this.area);
		dest.writeString(this.country);
		dest.writeString(this.locality);
		dest.writeString(this.subLocality);
		dest.writeString(this.thoroughfare);
	}

	public String getLastModifyTime() {
	    return lastModifyTime;
	}

	public void setLastModifyTime(String time) {
	    this.lastModifyTime = time;
	}


	public int getResolution_x() {
		return resolution_x;
	}


	public void setResolution_x(int resolution_x) {
		this.resolution_x = resolution_x;
	}


	public int getResolution_y() {
		return resolution_y;
	}


	public void setResolution_y(int resolution_y) {
		this.resolution_y = resolution_y;
	}


	public int getDsp_resolution_x() {
		return dsp_resolution_x;
	}


	public void setDsp_resolution_x(int dsp_resolution_x) {
		this.dsp_resolution_x = dsp_resolution_x;
	}


	public int getDsp_resolution_y() {
		return dsp_resolution_y;
	}


	public void setDsp_resolution_y(int dsp_resolution_y) {
		this.dsp_resolution_y = dsp_resolution_y;
	}


	public int getDsp_width() {
		return dsp_width;
	}


	public void setDsp_width(int dsp_width) {
		this.dsp_width = dsp_width;
	}


	public int getDsp_height() {
		return dsp_height;
	}


	public void setDsp_height(int dsp_height) {
		this.dsp_height = dsp_height;
	}


	public String getLocality() {
		return locality;
	}


	public void setLocality(String locality) {
		this.locality = locality;
	}


	public String getChecksum() {
		return checksum;
	}


	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}


	public String getDeviceId() {
		return deviceId;
	}


	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}


	public int getFestival() {
		return festival;
	}


	public void setFestival(int festival) {
		this.festival = festival;
	}


	public int getLunarfestival() {
		return lunarfestival;
	}


	public void setLunarfestival(int lunarfestival) {
		this.lunarfestival = lunarfestival;
	}


	public String getLunardatetime() {
		return lunardatetime;
	}


	public void setLunardatetime(String lunardatetime) {
		this.lunardatetime = lunardatetime;
	}


	public double getRevision() {
		return revision;
	}


	public void setRevision(double revision) {
		this.revision = revision;
	}


	public Long getLastModifyTimestamp() {
		return lastModifyTimestamp;
	}


	public void setLastModifyTimestamp(Long lastModifyTimestamp) {
		this.lastModifyTimestamp = lastModifyTimestamp;
	}


	public int getSyncFlag() {
		return syncFlag;
	}


	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}


	public int getUpload_result() {
		return upload_result;
	}


	public void setUpload_result(int upload_result) {
		this.upload_result = upload_result;
	}


	public String getOrientation() {
		return orientation;
	}


	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}


	public int getUserId() {
		return userId;
	}


	public void setUserId(int userId) {
		this.userId = userId;
	}


	/**
	 * Returns the same field as getLastModifyTimestamp.
	 */
	public Long getLastModifiyTimestamp() {
		return lastModifyTimestamp;
	}


	public void setLiked(int liked) {
		this.liked = liked;
	}

	public int getPrivate(){
		return privated;
	}

	public void setPrivate(int privateCode){
		this.privated = privateCode;
	}
	
	public void setPrivated(int privated) {
		this.privated = privated;
	}


	public boolean isUploaded() {
		return isUploaded;
	}

	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	@Override
	public String toString() {
		// Example output: "a1 lastModifyTime: 42localurl: /p.jpg", with no separator before
		// "localurl:"; a null timestamp prints as "null".
		return uniqueId + " lastModifyTime: " + lastModifyTimestamp+"localurl: "+localPath;
	}

	@Override
	public long getCreateDate() {
		return timestamp;
	}

	public void setCreateDate(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Appends the id and returns List.add's result, which is always true for the ArrayList both
	 * constructors create; duplicates are kept.
	 */
	public boolean setShareTag(String userId) {
		return shareTag.add(userId);
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int getLatestLike(IEntity entity) {
		// Reads the stored like value for the argument's id, not this object's field, so the
		// result can differ from getLike until the item is saved or reloaded.
		int latestLiked = mMetadataDBHelper.getByMediaId(entity.getUniqueId()).getLike();
		return latestLiked;
	}


	@Override
	public int getLatestPrivate(IEntity entity){
		// Same lookup as getLatestLike, returning the stored private value.
		int latestPrivate = mMetadataDBHelper.getByMediaId(entity.getUniqueId()).getPrivate();
		return latestPrivate;
	}
	
	@Override
	public void updateThumnailPath() {
		// Calls the helper's thumbnail-path method instead of updateMetadata, so set the path with
		// setThumbnailPath before calling; updateLoacalPath follows the same pattern for
		// setLocalPath.
		mMetadataDBHelper.updateThumbnailPath(this);		
	}

	@Override
	public void updateLoacalPath() {
		mMetadataDBHelper.updateLocalPath(this);		
	}

}
