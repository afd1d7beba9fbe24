package com.selnotra.albume.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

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
        return activity.photoAdapters.get(position);
    }
}
