package com.selnotra.albume.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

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
        return activity.fragments.get(position);
    }
}
