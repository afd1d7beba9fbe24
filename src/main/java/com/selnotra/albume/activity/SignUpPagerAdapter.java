/*
 * Pages the sign-up screen through the activity's fragments list. The page count is the list size
 * and each position returns the fragment stored there, so the list must be filled before the pager
 * asks for pages.
 */
package com.selnotra.albume.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 注册界面的适配器
 */
class SignUpPagerAdapter extends FragmentPagerAdapter {
    final SignUpActivity activity;

    SignUpPagerAdapter(SignUpActivity activity, FragmentManager fragment) {
        super(fragment);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }
}
