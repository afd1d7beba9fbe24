/*
 * Feeds a ListView from the activity's locations list, which LocationResolveTask replaces; each
 * row shows one entry as text through a recycled LocationViewHolder.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotra.albume.R;

/**
 * Address ListView Adapter
 */
class LocationAdapter extends BaseAdapter {
    final ChooseLocationActivity activity;

    LocationAdapter(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads activity.locations on every call, so the count follows whichever list the activity
        // holds at that moment.
        return activity.locations.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder;
        // A new row is inflated only when there is no view to recycle; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            holder = new LocationViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.moment_location_item, null);
            holder.nameText = (TextView) convertView.findViewById( R.id.moment_location_name );
            convertView.setTag( holder );
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        // Entries must be CharSequence instances, or this cast fails.
        holder.nameText.setText( (CharSequence) activity.locations.get(position) );
        return convertView;
    }
}
