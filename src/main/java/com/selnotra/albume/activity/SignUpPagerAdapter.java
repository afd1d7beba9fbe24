package com.selnotra.albume.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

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
