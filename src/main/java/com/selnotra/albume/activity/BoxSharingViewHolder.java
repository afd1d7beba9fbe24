/*
 * Holds the delete icon, name label and spinner of one sharing row, looked up once in the
 * constructor so a reused row view needs no repeated lookups.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnotra.albume.R;

class BoxSharingViewHolder {

    ImageView deleteImage;
    TextView nameText;
    Spinner spinner;
    final BoxSharingActivity activity;

    public BoxSharingViewHolder(BoxSharingActivity activity, View convertView) {
        this.activity = activity;
        deleteImage = (ImageView) convertView.findViewById( R.id.delImageView );
        nameText = (TextView) convertView.findViewById(R.id.name);
        spinner = (Spinner)convertView.findViewById(R.id.spinner);
    }
}
