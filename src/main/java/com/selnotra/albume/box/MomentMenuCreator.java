/*
 * Builds the swipe menu for each moment row by its view type. It calls the MomentListFragment
 * helper that adds the matching mix of edit, top and disable items.
 */
package com.selnotra.albume.box;

import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenu;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenuCreator;

class MomentMenuCreator implements SwipeMenuCreator {

    final MomentListFragment fragment;
    MomentMenuCreator(MomentListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void createMenu(SwipeMenu menu) {

        // Types 1 and 2 both yield edit then disable. Type 0 yields disable only. Any type outside
        // 0 to 5 gets no items.
        switch (menu.getViewType()) {
            case 0:
                fragment.showDisableMenu(menu);

                break;
            case 1:
                fragment.addEditAndDisableMenus( menu);


                break;
            case 2:
                fragment.addEditAndDisableItems(menu);


                break;
            case 3:
                fragment. addTopAndDisableItems(menu);

                break;
            case 4:
                fragment.addAllMenuItems(menu);

                break;
            case 5:
                fragment. addEditTopDisableItems(menu);

                break;

        }
    }

}
