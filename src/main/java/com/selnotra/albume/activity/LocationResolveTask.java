/*
 * Fills in place names for timeline metadata, then reloads the location list and signals the
 * activity's handler to redraw it.
 */
package com.selnotra.albume.activity;

import android.location.Address;

import com.selnotra.albume.database.MetadataDBHelper;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.LocationUtil;

import java.util.List;

/**
 * Reverse geocoding refresh task
 */
class LocationResolveTask implements Runnable {
    final ChooseLocationActivity activity;

    LocationResolveTask(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // addAll appends, so running the task again on the same activity adds the timeline entries
        // a second time.
        activity.metadataList.addAll( activity.dataSource.getTimelineManager().getList() );
        for (MetadataEntity entity : (List<MetadataEntity>) activity.metadataList) {
            // Only entries with a null or empty title are looked up; when no address is found, the
            // entry is left as is and stays untitled.
            if (entity.getTitle() == null || "".equals(entity.getTitle())) {
                Address address = LocationUtil.reverseGeocode(entity.getLatitude(), entity.getLongitude());
                if (address != null) {
                    entity.setCountry(address.getCountryName());
                    entity.setArea(address.getAdminArea());
                    entity.setLocality(address.getLocality());
                    entity.setSubLocality(address.getSubLocality());
                    entity.setThoroughfare(address.getThoroughfare());
                    // The thoroughfare doubles as the title, so a resolved entry is skipped on
                    // later runs unless that value was null or empty.
                    entity.setTitle(address.getThoroughfare());
                    // Each entry is saved before queryLocations runs, so that query sees the new
                    // place names.
                    MetadataDBHelper.getInstance().updateMetadata(entity);
                }
            }
        }
        activity.locations = MetadataDBHelper.getInstance().queryLocations();
        // The signal comes after locations is replaced, so the refresh reads the new list.
        activity.handler.sendEmptyMessage(0);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
