/*
 * Supplies pages for a full-screen ViewPager, one per IUIMetadata item, and shows each item's
 * local image, or a type 1 item's thumbnail, through the image loader. When the file is not on
 * disk, instantiateItem adds the item's unique id to UploadManager's pending collection and
 * submits an UploadTask. The task reports back through ImageLoadHandler, which calls loadImage.
 * Items whose box id differs from this device's id get a task built without a pool. Items from
 * this device share one lazily created BoxPool, which ReleaseTask closes once nothing is pending.
 * Taps and drags on the image are relayed to the hosting SingleViewActivity.
 */
package com.selnotra.albume.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.SingleViewActivity;
import com.selnotra.albume.boxop.upload.UploadManager;
import com.selnotra.albume.boxop.upload.UploadTask;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.widget.view.imageview.MatrixImageView;
import com.selnotra.albume.widget.view.imageview.OnMovingListener;
import com.selnotra.albume.widget.view.imageview.OnSingleTapListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter implements OnSingleTapListener,OnMovingListener{
	
	/**
	 * Items are IUIMetadata objects, indexed by page position.
	 */
	List items;
	private LayoutInflater inflater;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;  
	Context context;
	private DisplayImageOptions displayOptions;
	/**
	 * Shared by every task for this device's items; created on first need and cleared by
	 * ReleaseTask.
	 */
	BoxPool downloader;
	UploadManager taskManager;
	/**
	 * True when downloader must be created before the next task for this device; ReleaseTask sets
	 * it back after closing the pool.
	 */
	boolean needLoader;
	/**
	 * Read once from preferences and compared with each item's box id to choose which UploadTask
	 * constructor to use.
	 */
	private long deviceId;
	private Handler loadHandler;
	/**
	 * Overwritten on every submit, so it refers only to the latest task.
	 */
	private UploadTask currentTask;

	public ImagePagerAdapter(Context context, List items) {
		this.items = items;
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		taskManager=UploadManager.getInstance();
		needLoader=true;
		// Images are cached in memory and on disk, shown unscaled, turned by their EXIF
		// orientation and faded in over 500 ms.
		displayOptions=new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true)
        .imageScaleType(ImageScaleType.NONE)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .considerExifParams(true)
        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(500)).build();
		imageLoader =com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		deviceId=Preference.getLong(SharedPreferencesKey.DeviceId);
		// The handler is built on the constructing thread, so fetch results are handled on that
		// thread.
		loadHandler=new ImageLoadHandler(this);
	}
	
	
	
	
	 
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returning POSITION_NONE only for the page tagged with the activity's current index makes
	 * notifyDataSetChanged rebuild just that page. For example, with current index 3, the view
	 * tagged 3 is destroyed and instantiated again, and every other page is kept.
	 */
	@Override
	public int getItemPosition(Object object) {
		View view = (View) object;
		int current = ((SingleViewActivity)context).getCurrentIndex();
		int location = (int) view.getTag();
		if (current == location) {
			return POSITION_NONE;
		}
		return POSITION_UNCHANGED;
	}

	@Override
	public synchronized Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.singleview_item_pager_image,view, false);
		assert imageLayout != null;
		// The tag stores the position so that getItemPosition can match this page against the
		// current index.
		imageLayout.setTag(position);
		
		ImageHolder holder=new ImageHolder();
		holder.image = (MatrixImageView) imageLayout.findViewById(R.id.image);
		holder.progress = (ProgressBar) imageLayout.findViewById(R.id.loading);
		holder.playIcon = (ImageView) imageLayout.findViewById(R.id.play_iv);
		
		holder.image.setOnSingleTapListener(this);
		// Type 1 items display their thumbnail, and PlayClickListener plays the file at their
		// local path.
		int type = ((IUIMetadata) items.get(position)).getType();
		String imgUrl=((IUIMetadata) items.get(position)).getLocalPath();
		if(((IUIMetadata) items.get(position)).getType()==1)
		{
			imgUrl=((IUIMetadata) items.get(position)).getThumbnailPath();
		}
		// The file to show is missing locally (for videos: both thumbnail and video), so fetch it first
		if ((((IUIMetadata) items.get(position)).getType()!=1&&((imgUrl== null || "".equals(imgUrl)||!new File(imgUrl).exists())))||(((IUIMetadata) items.get(position)).getType()==1&&(imgUrl== null || "".equals(imgUrl)||!new File(imgUrl).exists())&&(((IUIMetadata) items.get(position)).getLocalPath()==null||"".equals(((IUIMetadata) items.get(position)).getLocalPath())||!new File(((IUIMetadata) items.get(position)).getLocalPath()).exists()))) {
			holder.progress.setVisibility(View.VISIBLE);
			// Pending entries are keyed by unique id, so a page instantiated again while its fetch
			// is still running submits no second task.
			if(!taskManager.getPendingTasks().contains(((IUIMetadata) items.get(position)).getUniqueId()))
			{
				taskManager.getPendingTasks().add(((IUIMetadata) items.get(position)).getUniqueId());
				// Items from another box get a task without a pool. Items from this device share
				// the adapter's BoxPool, which is created here if needLoader says it is gone.
				if(((IUIMetadata) items.get(position)).getBoxId()!=deviceId){
				currentTask=new UploadTask((IUIMetadata) items.get(position), loadHandler);}
				else{
					if(needLoader)
					{
						downloader=new BoxPool();
						needLoader=false;
					}
					currentTask=new UploadTask(downloader, (IUIMetadata) items.get(position), loadHandler);
				}
				// The holder goes with the task so that the message to ImageLoadHandler can carry
				// it back in obj.
				currentTask.setUploadRequest(holder);
				taskManager.submit(currentTask);
			}
		}
		 else
		 {
			 // The file is present, so the position is recorded for PlayClickListener and the
			 // image is shown at once.
			 holder.localPath=imgUrl;
			 holder.position=position;
			 loadImage(holder,type);
		 }
		
		
		view.addView(imageLayout);
		return imageLayout;

	}
	
	/**
	 * Called from instantiateItem and from ImageLoadHandler, and expects holder.localPath to be
	 * set. It turns on drag reporting, wires the play icon for type 1 and passes the file to the
	 * image loader, with ImageLoadListener updating the page.
	 */
	final void loadImage(ImageHolder holder, final int type)
	{
		holder.image.setOnMovingListener(this);
		if(type==1)
		{
			holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setOnClickListener(new PlayClickListener(this,holder));
		}
		imageLoader.displayImage("file://"+holder.localPath, holder.image, displayOptions,new ImageLoadListener(this,holder,type));
	}

	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the inflated layout itself, as instantiateItem returns it.
		return view == object;
	}

	/**
	 * Drag start and end on the image are passed to the activity through setPagerDragging.
	 */
	@Override
	public void onMovingStart() {
		((SingleViewActivity) context).setPagerDragging(true);
	}

	@Override
	public void onMovingEnd() {
		((SingleViewActivity) context).setPagerDragging(false);
	}

	@Override
	public void onSingleTap() {
		((SingleViewActivity) context).toggleToolbars();
	}
	
	

}
