/*
 * Backs the photo-selection grid. The constructor stores the grid entities on the activity and
 * builds one checked flag per entity, marking those whose unique id appears in the earlier
 * selection. getView binds each cell: it prefers the thumbnail path, tags the image view with that
 * path and asks ImageLoader for the bitmap. ThumbnailLoadCallback later finds the cell by the same
 * tag. Positions in checkedStates line up one-to-one with activity.gridEntities.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间列表选择图片适配器
 */
class SelectTimelinePhotoAdapter extends BaseAdapter {
    final SelectTimelinePhotoActivity activity;// 相册选择界面

    /**
     * Grid entities that matched an earlier selection, in grid order. setChecked does not change
     * this list.
     */
    private List selectedPhotos;            // 选中的图片实体
    /**
     * One Boolean per grid position, in the same order and of the same size as
     * activity.gridEntities.
     */
    private List checkedStates;         // 图片选中的状态
    public SelectTimelinePhotoAdapter(SelectTimelinePhotoActivity activity, List gridEntities,
                                     List selectedPhotos) {
        this.activity = activity;
        // The grid list is kept on the activity, so getCount and getView read whatever list the
        // activity holds at the time of the call.
        activity.gridEntities = gridEntities;
        this.selectedPhotos = new ArrayList<>();
        checkedStates = new ArrayList<>();

        // 根据已选择的图片加载被选中的图片 以及其选中状态
        for (int i = 0; i < activity.gridEntities.size(); i++) {
            MetadataEntity tempEntity = (MetadataEntity) activity.gridEntities.get(i);
            boolean isContained = false;
            // A null earlier selection skips this loop and leaves every cell unchecked. For
            // example, grid ids A, B, C with selected ids C, A give selectedPhotos [A, C] and
            // states [true, false, true].
            for (int j = 0; selectedPhotos != null && j < selectedPhotos.size(); j++) {
                MetadataEntity selectEntity = (MetadataEntity) selectedPhotos.get(j);
                if (tempEntity.getUniqueId().equals(selectEntity.getUniqueId())) {
                    this.selectedPhotos.add(tempEntity);
                    isContained = true;
                    break;
                }
            }
            checkedStates.add(isContained);
        }
    }

    public MetadataEntity getEntity(int position) {
        return (MetadataEntity) activity.gridEntities.get(position);
    }

    public List getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setChecked(int position, boolean isChecked) {
        checkedStates.set(position, isChecked);
    }

    public boolean isChecked(int position) {
        return (Boolean) checkedStates.get(position);
    }

    @Override
    public int getCount() {
        return activity.gridEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the order of activity.gridEntities.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final SelectPhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.select_timeline_photo_item, parent, false);
            holder = new SelectPhotoViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectPhotoViewHolder) convertView.getTag();
        }

        // 优先使用缩略图
        String path;
        // An empty thumbnail path counts as missing, so an item whose thumbnail path is "" falls
        // back to its local path.
        if (((MetadataEntity) activity.gridEntities.get(position)).getThumbnailPath() != null
                && !((MetadataEntity) activity.gridEntities.get(position)).getThumbnailPath().equals("")) {
            path = ((MetadataEntity) activity.gridEntities.get(position)).getThumbnailPath();
        } else {
            // 缩略图为空时使用本地路径
            path = ((MetadataEntity) activity.gridEntities.get(position)).getLocalPath();
        }

        // The tag is set before loading so the callback can find this view by path. Once a
        // recycled view gets a new tag, a late bitmap for its old path no longer matches it.
        holder.photoView.setTag(path);
        Bitmap bitmap = ImageLoader.getInstance().loadBitmap(null, path, activity.thumbSize,
                new ThumbnailLoadCallback(this));
        if (bitmap != null) {
            holder.photoView.setImageBitmap(bitmap);
        } else {
            // Clearing the image stops a recycled cell from showing the previous item's bitmap
            // while the new one loads.
            holder.photoView.setImageBitmap(null);
        }

        // 选中效果
        holder.selectView.setSelected((Boolean) checkedStates.get(position));

        return convertView;
    }
}
