/*
 * Grid adapter for the photos being added to a favorite, backed by the activity's metadataList.
 * Each row shows a thumbnail with its selection mark hidden and a delete button visible. Bitmaps
 * come from ImageLoader, with a ThumbnailCallback for images that are not ready yet. Each delete
 * button gets a RemovePhotoClickListener bound to the row's current position.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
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
 * Description: photo adapter for AddAndEditFavoriteActivity<br>
 */
@SuppressLint("InflateParams")
class FavoritePhotoAdapter extends BaseAdapter {
    final AddAndEditFavoriteActivity activity;

    FavoritePhotoAdapter(AddAndEditFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.metadataList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.metadataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoritePhotoHolder holder;
        // A new row is inflated only when there is no recycled view. The holder is stored as the
        // view's tag so later calls can skip the findViewById lookups.
        if (convertView == null) {
            holder = new FavoritePhotoHolder(activity);
            // Also stores the inflater on the activity each time a row is created.
            activity.inflater = LayoutInflater.from(activity);
            convertView = activity.inflater.inflate(R.layout.favorite_add_photo_item, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.favorite_addphoto);
            holder.photoView = (ImageView) convertView.findViewById(R.id.img_favorite_addphoto);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.img_favorite_addphoto_scted);
            holder.selectedMark.setVisibility(View.GONE);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.del_iv);
            holder.deleteView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (FavoritePhotoHolder) convertView.getTag();
        }
        ((IUIMetadata) activity.metadataList.get(position)).getLocalPath();
        String thumbnailPath;
        // Uses the thumbnail path when it is non-null and non-empty, and otherwise falls back to
        // the full local file.
        if (((IUIMetadata) activity.metadataList.get(position)).getThumbnailPath() != null && !((IUIMetadata) activity.metadataList.get(position)).getThumbnailPath().equals("")) {
            thumbnailPath = ((IUIMetadata) activity.metadataList.get(position)).getThumbnailPath();
        } else {
            thumbnailPath = ((IUIMetadata) activity.metadataList.get(position)).getLocalPath();
        }
        // The path is set as the tag before loading, so later code can tell which path a recycled
        // view currently represents.
        holder.photoView.setTag(thumbnailPath);
        Bitmap bitmap = ImageLoader.getInstance().loadBitmap(null, thumbnailPath, activity.photoSize, new ThumbnailCallback(this));
        // When the loader returns null, the image is cleared. Otherwise a recycled row would keep
        // showing its previous photo until the callback fires.
        if (bitmap != null) {
            holder.photoView.setImageBitmap(bitmap);
        } else {
            holder.photoView.setImageBitmap(null);
        }
        // The listener is replaced on every bind because a recycled view may now sit at a
        // different position.
        holder.deleteView.setOnClickListener(new RemovePhotoClickListener(this, position));
        return convertView;
    }
}
