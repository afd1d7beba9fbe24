/*
 * Lists moments in an edit screen with a per-row enable switch and, in edit mode, a delete button.
 * Two maps keyed by row position track the switch state: checkedStates holds Booleans, and the
 * static enableStates holds 0 or 1 for the caller. ToggleClickListener keeps both in step.
 * DeleteConfirmListener2 removes rows and then calls refreshStates. Cover images load through
 * ImageLoader and a ThumbnailCallback that finds the cover by its tag.
 */
package com.selnotra.albume.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class MomentEditAdapter extends BaseAdapter {
    // Raw list; getMoment casts entries to MomentEntity, and refreshStates reads them as
    // IUIMoment.
    List moments;
    Context context;
    // Static and replaced by each new adapter, so every instance writes into the map handed to the
    // most recent constructor.
    static Map enableStates;
    // Position to Boolean, rebuilt whole by refreshStates.
    Map checkedStates = new HashMap();
    private boolean editMode = false;
    private Point thumbSize = new Point(240, 240);
    private LayoutInflater inflater;

    public MomentEditAdapter(final List moments, final Context context, final Map states) {
        this.moments = moments;
        this.context = context;
        // The caller keeps this map and sees every toggle as an Integer 0 or 1.
        MomentEditAdapter.enableStates = states;
        this.inflater = LayoutInflater.from(context);
        refreshStates();
    }

    final void refreshStates() {
        this.checkedStates = new HashMap();
        for (int i = 0; i < this.moments.size(); i++) {

            // A row is checked only when getEnable() returns exactly 1.
            this.checkedStates.put(i, ((IUIMoment) this.moments.get(i)).getEnable() == 1);
        }
    }

    public MomentEntity getMoment(final int index) {
        return (MomentEntity) this.moments.get(index);
    }

    public void setEditMode(final boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.moments.size();
    }

    @Override
    public Object getItem(final int index) {
        return getMoment(index);
    }

    @Override
    public long getItemId(final int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, final View view, final ViewGroup vGroup) {
        View itemView;
        MomentViewHolder holder;
        // Holders are attached as tags, so recycled rows skip the view lookups.
        if (view == null) {
            itemView = inflater.inflate(R.layout.moment_edit_item, null);
            holder = new MomentViewHolder(this, itemView);
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (MomentViewHolder) itemView.getTag();

        }

        final MomentEntity moment = getMoment(pos);
        final List photos = new ArrayList();
        // Photos are copied into a new list; a null getList() makes addAll throw.
        photos.addAll(moment.getList());

        if (this.editMode) {
            holder.switchView.setEnabled(true);
            holder.deleteView.setVisibility(View.VISIBLE);
            // In edit mode the switch has no listener, so taps cannot change it; only delete is
            // offered.
            holder.switchView.setOnClickListener(null);
            holder.deleteView.setOnClickListener(new DeleteClickListener2(this, pos));
        } else {
            holder.switchView.setEnabled(true);
            holder.deleteView.setVisibility(View.GONE);
            // The listener is rebuilt on each bind because a recycled holder now belongs to a new
            // position.
            holder.switchView.setOnClickListener(new ToggleClickListener(this, pos, holder));
        }

        if (null != photos && 0 != photos.size()) {
            holder.countText.setText(this.context.getString(R.string.event_photo_number_format, photos.size()));
            String key;
            // The local path is preferred; the thumbnail path is used only when the local path is
            // null.
            if ( moment.getCover().getLocalPath() == null) {
                key = moment.getCover().getThumbnailPath();

            }else {
                key = moment.getCover().getLocalPath();
            }

            // Type 1 covers always use the thumbnail path, overriding the choice above.
            if (moment.getCover().getType() == 1) {
                key = moment.getCover().getThumbnailPath();
            }

            // The tag must equal the load key so that ThumbnailCallback can find this cover within
            // vGroup.
            holder.cover.setTag(key);
            // No view is passed, so a late image reaches the cover only through the callback's tag
            // lookup.
            final Bitmap bitmap = ImageLoader.getInstance().loadBitmap( null, key, this.thumbSize, new ThumbnailCallback(this, vGroup));
            if (null != bitmap) {
                holder.cover.setImageBitmap(bitmap);
            } else {
                holder.cover.setImageResource(R.drawable.friends_sends_pictures_no);
            }
        } else if (moment.getUniqueId().length() > 1 || moment.getDefaultFlag() == 0) {
            // This branch runs only if the id is longer than one character or the default flag is
            // 0; otherwise the count and cover are not updated here.
            holder.countText.setText(this.context.getString(R.string.event_photo_number_format, 0));
            holder.cover.setImageResource(R.drawable.friends_sends_pictures_no);
        }

        holder.title.setText(moment.getDisplayName());
        holder.subtitle.setText(moment.getSubDisplayName(photos));

        // Unboxing requires an entry for every position, which refreshStates guarantees for 0 to
        // size-1.
        holder.switchView.setSelected((Boolean) this.checkedStates.get(pos));
        return itemView;
    }
}
