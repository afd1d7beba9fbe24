/*
 * Launcher given to the favourites adapter. It forwards both kinds of start to FavouriteFragment,
 * so results requested with a code come back to the fragment's onActivityResult.
 */
package com.selnotra.albume.box;

import android.content.Intent;

import com.selnotra.albume.adapter.ActivityLauncher;

class FavouriteActionCallback implements ActivityLauncher {
	
	final FavouriteFragment owner;
	
	FavouriteActionCallback(FavouriteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void startActivity(Intent data) {
		owner.startActivity(data);
	}

	@Override
	public void startActivityForResult(Intent data, int requestCode) {
		owner.startActivityForResult(data, requestCode);
	}
}
