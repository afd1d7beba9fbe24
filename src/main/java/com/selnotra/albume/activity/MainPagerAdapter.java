/*
 * Serves the main screen's pageFragments list to a fragment pager, one page per entry.
 */
package com.selnotra.albume.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnotra.albume.util.Logger;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    MainPagerAdapter(MainActivity paramActivity, FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
        activity = paramActivity;
    }

    public int getCount() {
        // Logs the page count under the tag "xj" every time the pager asks for it.
        Logger.debug("xj", new StringBuilder(String.valueOf(activity.pageFragments.size())).toString());
        return activity.pageFragments.size();
    }

    public Fragment getItem(int paramInt) {
        // The pager passes indexes from 0 to getCount() - 1, and each entry must be a Fragment for
        // the cast to succeed.
        return (Fragment) activity.pageFragments.get(paramInt);
    }
}
