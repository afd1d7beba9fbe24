/*
 * Fragment-state pager adapter that reads its pages straight from the activity's fragments list.
 * The count and each page are looked up on every call. The list must therefore stay in step with
 * notifyDataSetChanged, or the pager sees a count that does not match its pages.
 */
package com.selnotra.albume.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class ReplaceablePhotoPagerAdapter extends FragmentStatePagerAdapter {

	final SelectReplacablePhotosActivity	activity;

	ReplaceablePhotoPagerAdapter(SelectReplacablePhotosActivity selectreplacablephotosactivity, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		this.activity = selectreplacablephotosactivity;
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
