/*
 * Serves the activity's photoAdapters list to a fragment pager, one page per entry, and reads the
 * list on every call so the page count follows its current size.
 */
package com.selnotra.albume.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class FavoritePagerAdapter extends FragmentPagerAdapter {

    final FavoriteAddPhotosActivity activity;

    FavoritePagerAdapter(FavoriteAddPhotosActivity paramActivity, FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
        activity = paramActivity;
    }
    @Override
    public int getCount() {
        return activity.photoAdapters.size();
    }
    @Override
    public Fragment getItem(int position) {
        // Each entry must be a Fragment, or the cast throws ClassCastException.
        return (Fragment) activity.photoAdapters.get(position);
    }
}
