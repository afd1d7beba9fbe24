/*
 * Starts VideoActivity for a pager item when its play icon is tapped, passing the item's local
 * path under the extra key url. The item is looked up by the holder's position in the adapter's
 * current list.
 */
package com.selnotra.albume.adapter;

import android.content.Intent;
import android.view.View;

import com.selnotra.albume.activity.VideoActivity;
import com.selnotra.albume.model.datasource.IUIMetadata;

class PlayClickListener implements View.OnClickListener
{
	final ImagePagerAdapter owner;
	private final ImageHolder holder;
	PlayClickListener(ImagePagerAdapter owner, ImageHolder holder) {
		this.owner=owner;
		this.holder=holder;
	}
	@Override
	public void onClick(View v) {
		 Intent intent=new Intent(owner.context,VideoActivity.class);
         intent.putExtra("url", ((IUIMetadata) owner.items.get(holder.position)).getLocalPath());
         owner.context.startActivity(intent);
	}
}
