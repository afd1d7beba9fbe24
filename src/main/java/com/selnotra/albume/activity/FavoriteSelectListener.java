/*
 * Mirrors photo selection changes into the activity's selectedPhotos collection, keyed by each
 * photo's unique id.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.box.OnSelectionChangeListener;
import com.selnotra.albume.model.datasource.MetadataEntity;

class FavoriteSelectListener implements OnSelectionChangeListener {

    final FavoriteAddPhotosActivity activity;

    FavoriteSelectListener(FavoriteAddPhotosActivity paramActivity) {
        activity = paramActivity;
    }
    @Override
    public void onSelectionChanged(MetadataEntity photo, Boolean isSelected) {
        // isSelected is a Boolean that is unboxed here, so a null value throws
        // NullPointerException.
        if (isSelected) {
            activity.selectedPhotos.add(photo.getUniqueId());
        } else {
            activity.selectedPhotos.remove(photo.getUniqueId());
        }
    }
}
