/*
 * Callback told which photo's selection changed and what its new state is.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.model.datasource.MetadataEntity;

public interface OnSelectionChangeListener {
    void onSelectionChanged(MetadataEntity element, Boolean isSelectedChange);
}
