/*
 * Callback through which a screen reports its current list of selected items.
 */
package com.selnotra.albume.box;

import java.util.List;

public interface ListUpdateListener {

    void onItemsChanged(List selectedItems);

}
