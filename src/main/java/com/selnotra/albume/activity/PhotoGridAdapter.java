/*
 * Backs the photo grid from the activity's photos list, showing a thumbnail and a selected mark
 * for each cell; bitmaps come from ImageLoader, and late results reach the right cell through
 * PhotoLoadCallback, which matches the image view's tag.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.util.ImageLoader;

/**
 * Photo grid adapter
 */
class PhotoGridAdapter extends BaseAdapter {
    final DeletePhotosActivity activity;

    PhotoGridAdapter(DeletePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.photos.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder viewHolder = null;
        if(null == convertView){
            viewHolder = new PhotoGridViewHolder(activity);
            // The inflater on the activity is replaced each time a new cell is made.
            activity.inflater = LayoutInflater.from(activity);
            convertView = activity.inflater.inflate(R.layout.favorite_add_photo_item, null);
            viewHolder.container = (RelativeLayout) convertView.findViewById( R.id.favorite_addphoto );
            viewHolder.photoView = (ImageView)convertView.findViewById( R.id.img_favorite_addphoto );
            viewHolder.selectedIcon = (ImageView)convertView.findViewById( R.id.img_favorite_addphoto_scted );
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (PhotoGridViewHolder) convertView.getTag();
        }
        ((IUIMetadata)activity.photos.get(position)).getLocalPath();
        String localPath;
        // The thumbnail is preferred; a null or empty thumbnail path falls back to the full local
        // file.
        if(((IUIMetadata)activity.photos.get(position)).getThumbnailPath() != null && !((IUIMetadata)activity.photos.get(position)).getThumbnailPath().equals("")){
            localPath = ((IUIMetadata)activity.photos.get(position)).getThumbnailPath();
        }else{
            localPath = ((IUIMetadata)activity.photos.get(position)).getLocalPath();
        }

        // The tag ties this view to the path it now shows, so a load started for an earlier photo
        // does not find a recycled cell.
        viewHolder.photoView.setTag( localPath );
        // A non-null return means the bitmap is ready now; null means it may arrive later through
        // the callback.
        Bitmap src = ImageLoader.getInstance().loadBitmap(null, localPath, activity.thumbnailSize, new PhotoLoadCallback(this));
        if(null != src) {
            viewHolder.photoView.setImageBitmap( src );
        }else{
            // Clearing the image keeps a recycled cell from showing the previous photo while
            // loading.
            viewHolder.photoView.setImageBitmap( null );
        }
        // Selection is set both ways because a recycled cell may still be marked from its last
        // photo.
        if(((IUIMetadata)activity.photos.get(position)).isSelected() ) {
            viewHolder.selectedIcon.setSelected(true);
        }else{
            viewHolder.selectedIcon.setSelected(false);
        }
        return convertView;
    }
}
