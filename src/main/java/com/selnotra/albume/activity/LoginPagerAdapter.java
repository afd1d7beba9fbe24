/*
 * Serves the login screen's fragments list to a view pager, one page per entry, in list order.
 */
package com.selnotra.albume.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class LoginPagerAdapter extends FragmentPagerAdapter {

    final LoginActivity activity;

    LoginPagerAdapter(LoginActivity paramActivity, FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
        activity = paramActivity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Entries are cast to Fragment, so the list must hold only fragments.
        return (Fragment) activity.fragments.get(position);
    }
}
