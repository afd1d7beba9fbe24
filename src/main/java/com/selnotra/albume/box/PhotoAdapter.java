/*
 * Feeds the photo grid of SelectPhotoFragment from that fragment's photos list and reads its
 * selectMode, showSelected and thumbSize fields on every bind. Each cell is tagged with the image
 * path it displays. Images come from ImageLoader with this adapter as the callback, so a bitmap
 * that arrives later is matched back to its cell by that tag. Selection marks and overlays are
 * drawn from each MetadataEntity's selected flag.
 */
package com.selnotra.albume.box;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.BitmapLoadCallback;
import com.selnotra.albume.util.ImageLoader;

class PhotoAdapter extends BaseAdapter implements BitmapLoadCallback {
    final SelectPhotoFragment fragment;

    PhotoAdapter(SelectPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String path) {
        // Finds the cell by its path tag; if the cell was recycled for another photo or scrolled
        // away, no view carries this path and the bitmap is dropped.
        ImageView view = (ImageView) this.fragment.gridView.findViewWithTag(path);
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getCount() {
        return fragment.photos.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the photos list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated cell and kept in the cell's tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder(this.fragment);
            this.fragment.inflater = LayoutInflater.from(this.fragment.getActivity());
            convertView = this.fragment.inflater.inflate(R.layout.favorite_add_photo_item, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.img_favorite_addphoto);
            holder.checkView = (ImageView) convertView.findViewById(R.id.img_favorite_addphoto_scted);
            holder.overlayLayout = (LinearLayout) convertView.findViewById(R.id.img_print_puzzle_edit_addphoto_scted);
            holder.selectedLayout = (LinearLayout) convertView.findViewById(R.id.ll_print_puzzle_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path;

        // The thumbnail path is preferred; a null or empty thumbnail path falls back to the full
        // local path.
        if (((MetadataEntity) this.fragment.photos.get(position)).getThumbnailPath() == null || ((MetadataEntity) this.fragment.photos.get(position)).getThumbnailPath().equals("")) {
            path = ((MetadataEntity) this.fragment.photos.get(position)).getLocalPath();
        } else {
            path = ((MetadataEntity) this.fragment.photos.get(position)).getThumbnailPath();
        }

        // The tag must be set before loading so that onBitmapLoaded can find this cell.
        holder.photoView.setTag(path);
        // The check mark exists only in select mode; outside it the mark is hidden entirely.
        holder.checkView.setVisibility(this.fragment.selectMode ? View.VISIBLE : View.GONE);
        if (this.fragment.selectMode) {
            holder.checkView.setSelected(((MetadataEntity) this.fragment.photos.get(position)).isSelected());
        }
        // When showSelected is off, the overlay views keep whatever visibility they already had.
        if (this.fragment.showSelected) {
            holder.overlayLayout.setVisibility(((MetadataEntity) this.fragment.photos.get(position)).isSelected() ? View.VISIBLE : View.GONE);
            holder.selectedLayout.setVisibility(((MetadataEntity) this.fragment.photos.get(position)).isSelected() ? View.VISIBLE : View.GONE);
        }
        Bitmap bitmap = ImageLoader.getInstance().loadBitmap(null, path, this.fragment.thumbSize, this);
        // A null result clears the image so a reused cell does not keep showing its previous photo
        // until onBitmapLoaded supplies the new one.
        if (bitmap != null) {
            holder.photoView.setImageBitmap(bitmap);
        } else {
            holder.photoView.setImageBitmap(null);
        }
        return convertView;
    }

}
