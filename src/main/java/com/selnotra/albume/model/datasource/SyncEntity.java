/*
 * Describes one pending sync change: which table kind, which object id, and whether it was added,
 * updated or deleted, plus its timestamp and modify time. The ByValue setters turn stored ints
 * back into the two nested enums, and their mapping mirrors the enums' own values.
 */
package com.selnotra.albume.model.datasource;

public class SyncEntity {

	private SyncTableType objectType;
	private String objectId;
	private SyncOperationType operationType;
	private long timestamp;
	private String lastModifyTime;

	public SyncEntity() {

	}
	
	/**
	 * Leaves timestamp at 0 and lastModifyTime null until their setters run.
	 */
	public SyncEntity(SyncTableType objectType, String objectId,
			SyncOperationType operationType) {
		this.objectType = objectType;
		this.objectId = objectId;
		this.operationType = operationType;

	}

	public SyncTableType getObjectType() {
		return objectType;
	}

	/**
	 * Values 1 to 8 map to the SyncTableType with the same value; for example, 5 gives
	 * MetadataLikedTable. Any other value leaves objectType as it was, which is null on a fresh
	 * instance.
	 */
	public void setObjectTypeByValue(int objectType) {
		switch (objectType) {
		case 1:
			this.objectType = SyncTableType.MetadataTable;
			break;

		case 2:
			this.objectType = SyncTableType.MomentTable;
			break;

		case 3:
			this.objectType = SyncTableType.FavoritesTable;
			break;

		case 4:
			this.objectType = SyncTableType.FavoritesMetadataTable;
			break;
		case 5:
			this.objectType = SyncTableType.MetadataLikedTable;
			break;
		case 6:
			this.objectType = SyncTableType.SharedMetadataTable;
			break;
		case 7:
			this.objectType = SyncTableType.SharedFavoritesTable;
			break;
		case 8:
			this.objectType = SyncTableType.MetadataPrivateTable;
			break;
		}
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * Values 1 to 3 map to Add, Update and Delete. Anything else, including 0, becomes
	 * NoOperation, so this setter never leaves operationType null.
	 */
	public void setOperationTypeByValue(int operationType) {

		switch (operationType) {
		case 1:
			this.operationType = SyncOperationType.Add;
			break;
		case 2:
			this.operationType = SyncOperationType.Update;
			break;
		case 3:
			this.operationType = SyncOperationType.Delete;
			break;
		default:
			this.operationType = SyncOperationType.NoOperation;
		}
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public SyncOperationType getOperationType() {
		return operationType;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}
	
	@Override
	public String toString(){
		// The timestamp is not included.
		return "[objectType:"+objectType+",objectId:"+objectId+",operationType:"+operationType+",lastModifyTime:"+lastModifyTime+"]";
	}

	public enum SyncOperationType {

		NoOperation(0), Add(1), Update(2), Delete(3);

		private int value;

		private SyncOperationType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum SyncTableType {

		/**
		 * Each value is the int handled by setObjectTypeByValue, and name holds a text label for
		 * the table.
		 */
		MetadataTable(1, "metadata"), MomentTable(2, "moment"), FavoritesTable(3, "favorite"), FavoritesMetadataTable(4, "favorite-metadata"), MetadataLikedTable(
				5, "liked-metadata"), SharedMetadataTable(6, "shared-metadata"), SharedFavoritesTable(
				7, "shared-favorite"), MetadataPrivateTable(8, "private-metadata");

		private int value;
		private String name;

		private SyncTableType(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public int getValue() {
			return value;
		}

	}
}
