/*
 * Backs the snapshot ListView. Each row shows a snapshot's thumbnail, title, formatted date and
 * share button, plus a delete button while edit mode is on. Thumbnails are requested from the
 * app's ImageLoader with this adapter as callback. When no bitmap comes back at once, the row is
 * blanked and onBitmapLoaded fills it later by finding the ImageView tagged with the path. Delete
 * and share taps go through small listener classes that hold this adapter and the row position.
 */
package com.selnotra.albume.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.SnapShot;
import com.selnotra.albume.util.BitmapLoadCallback;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.ImageLoader;

import java.util.List;

public class SnapShotAdapter extends BaseAdapter implements BitmapLoadCallback
{
	/**
	 * A raw list of SnapShot objects, shared with the listeners, which read and remove entries by
	 * index.
	 */
	List snapshots;
	private ListView listView;
	private LayoutInflater inflater;
	/**
	 * Off by default; setEditMode toggles it and redraws all rows.
	 */
	private boolean editMode = false;
	Context context;
	/**
	 * Requested size of every row's thumbnail, 56 by 56 dp converted to pixels in the constructor.
	 */
	private Point thumbSize;
	
	public SnapShotAdapter(List snapshots,ListView listView,Context context){
		this.snapshots=snapshots;
		this.listView=listView;
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		thumbSize=new Point(DisplayUtil.dipToPx(context,56.0F),DisplayUtil.dipToPx(context,56.0F));
	}

	@Override
	public int getCount()
	{
		return snapshots.size();
	}

	@Override
	public Object getItem(int position)
	{
		return snapshots.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are plain positions, so they shift when an earlier snapshot is deleted.
		return position;
	}

	@Override
	public View getView(int position, View View, ViewGroup parent)
	{
		 // Standard view recycling: a new row inflates the layout and keeps its views in a holder
		 // tag, and a recycled row reuses that holder. Every view is therefore set again below on
		 // each call.
		 SnapShotViewHolder holder;
	        if (View == null)
	        {
	            holder=new SnapShotViewHolder(this);
	            View=inflater.inflate(R.layout.snapshot_list_item, null);
	            holder.deleteButton=(ImageView)View.findViewById(R.id.delImageView);
	            holder.thumbnail=(ImageView)View.findViewById(R.id.img_thumnail);
	            holder.titleView=(TextView)View.findViewById(R.id.txt_title);
	            holder.timeView=(TextView)View.findViewById(R.id.txt_time);
	            holder.shareButton=(ImageView)View.findViewById(R.id.img_share);
	            View.setTag(holder);
	        }
	        else
	        {
	            holder = (SnapShotViewHolder)View.getTag();
	        }
	        if(editMode)
	        {
	        	holder.deleteButton.setVisibility(android.view.View.VISIBLE);
	        	// A fresh listener on each bind captures the current position. Otherwise a
	        	// recycled row would keep an old row's position.
	        	holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));
	        }
	        else
	        {
	        	holder.deleteButton.setVisibility(android.view.View.GONE);
	        }
	        String thumbnailPath=((SnapShot)snapshots.get(position)).getThumnailPath();
	        // The path tag lets onBitmapLoaded find this ImageView. A recycled row takes the new
	        // path, so a late bitmap for its old item no longer matches it.
	        holder.thumbnail.setTag(thumbnailPath);
	        Bitmap b = ImageLoader.getInstance().loadBitmap(null,thumbnailPath,thumbSize,this);
	        if(b!=null){
	        	holder.thumbnail.setImageBitmap(b);
	        }
	        else
	        {
	        	// Clearing the image keeps a recycled row from showing the previous item's
	        	// thumbnail while the new one loads.
	        	holder.thumbnail.setImageBitmap(null);
	        }
	        holder.titleView.setText(((SnapShot)snapshots.get(position)).getTitle());
	        // The snapshot time is parsed in the YYYYMMDD style and reformatted by DateUtil2 for
	        // display.
	        holder.timeView.setText(DateUtil2.formatDate(DateUtil2.parseWithStyle(((SnapShot)snapshots.get(position)).getTime(),DateStyle.YYYYMMDD)));
	        holder.shareButton.setOnClickListener(new ShareClickListener(this,position));
	        return View;
	}
	
	/**
	 * Builds and shows the one-key share sheet. The title link, URL and site link all use the
	 * snapshot's URL, the text is the app description and the image is the local thumbnail.
	 */
	void share(SnapShot snapshot) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// Platform authorization goes through the web page instead of SSO.
		oks.disableSSOWhenAuthorize(); 
		oks.setTitle(snapshot.getTitle());
		oks.setTitleUrl(snapshot.getUrl());
		oks.setText(context.getString(R.string.share_app_desc));
		oks.setUrl(snapshot.getUrl());
		oks.setImagePath(snapshot.getThumnailPath());
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(snapshot.getUrl());
		oks.setShareContentCustomizeCallback(new ShareTextCustomizer(this, snapshot));
		oks.show(context);
	 }

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path)
	{
		// Runs when a thumbnail finishes loading. If no row in the list is still tagged with this
		// path, because it scrolled off or was recycled, the bitmap is not applied.
		ImageView thumbnail = (ImageView) listView.findViewWithTag(path);
        if (null != bitmap && null != thumbnail)
        {
            thumbnail.setImageBitmap(bitmap);
        }	
	}
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Redrawing makes getView show or hide every row's delete button.
		notifyDataSetChanged();
	}
}
