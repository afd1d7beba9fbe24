/*
 * Runs a reverse-geocode lookup for one photo's coordinates and copies the returned address parts
 * into that photo's metadata. It saves the updated record through the metadata database helper and
 * then signals the activity's handler. The blocking lookup and the database write both happen
 * inside run(), so the thread that runs it does that work.
 */
package com.selnotra.albume.activity;

import android.location.Address;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.LocationUtil;

class GeocodeRunnable implements Runnable {

	private final MetadataEntity		metadata;
	final SelectSingleViewActivity	activity;

	GeocodeRunnable(SelectSingleViewActivity selectsingleviewactivity, MetadataEntity metadataentity) {
		activity = selectsingleviewactivity;
		metadata = metadataentity;
	}

	public void run() {
		Address address = LocationUtil.reverseGeocode(metadata.getLatitude(), metadata.getLongitude());
		if (address != null) {
			// A null address part is stored as an empty string, so later readers of these fields
			// never get null from this path.
			metadata.setCountry(address.getCountryName() != null ? address.getCountryName() : "");
			metadata.setArea(address.getAdminArea() != null ? address.getAdminArea() : "");
			metadata.setLocality(address.getLocality() != null ? address.getLocality() : "");
			metadata.setSubLocality(address.getSubLocality() != null ? address.getSubLocality() : "");
			metadata.setThoroughfare(address.getThoroughfare() != null ? address.getThoroughfare() : "");
			// A title is written only when both the sub-locality and the thoroughfare exist. Equal
			// values give that single value. Different values "A" and "B" give "A B". Otherwise
			// the existing title is left unchanged.
			if (address.getSubLocality() != null && address.getThoroughfare() != null) {
				if (address.getSubLocality().equals(address.getThoroughfare())) {
					metadata.setTitle(address.getThoroughfare());
				} else {
					metadata.setTitle((new StringBuilder())
							.append(address.getSubLocality())
							.append(" ")
							.append(address.getThoroughfare()).toString());
				}
			}
			MetadataDBHelper.getInstance().updateMetadata(metadata);
		}
		// The message is sent whether or not an address was found, so the UI update still runs
		// after a failed lookup.
		activity.handler.sendEmptyMessage(0);
	}
}
