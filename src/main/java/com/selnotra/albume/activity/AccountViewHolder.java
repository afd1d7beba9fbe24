/*
 * caches the delete icon, enable icon and name text of one authorized-account row, so a recycled
 * row can be rebound without looking its views up again
 */
package com.selnotra.albume.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder
{
    final BoxAuthorizedAccountAdapter adapter;
    ImageView                         deleteImage;
    ImageView                         enableImage;
    TextView                          nameText;

    AccountViewHolder( BoxAuthorizedAccountAdapter boxauthorizedaccountadapter )
    {
        adapter = boxauthorizedaccountadapter;
    }
}
