/*
 * Rebuilds MetadataEntity objects from a Parcel for Android's Parcelable machinery; the untyped
 * interface methods hand off to typed helpers that call the Parcel constructor or allocate an
 * array.
 */
package com.selnotra.albume.model.datasource;

import android.os.Parcel;
import android.os.Parcelable;

class MetadataEntityCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {

		return createMetadataEntity(source);
	}
	
	public MetadataEntity createMetadataEntity(Parcel source){
		return new MetadataEntity(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newMetadataEntityArray(size);
	}
	
	public MetadataEntity[] newMetadataEntityArray(int size){
		return new MetadataEntity[size];
	}

}
