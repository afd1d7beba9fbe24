/*
 * Backs a list with the owning activity's account entries, showing each entry's key as the row
 * name and attaching per-row delete and select click handlers. It reads the activity's items,
 * inflater and resultMap directly, so these must be set before the list is shown, and each bind
 * records position 1 in resultMap.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.KeyValueEntity;

class BoxAuthorizedAccountAdapter extends BaseAdapter
{
    final BoxAuthorizationActivity     activity;

    BoxAuthorizedAccountAdapter( BoxAuthorizationActivity boxauthorizationactivity )
    {
        activity = boxauthorizationactivity;
    }

    @Override
    public int getCount()
    {
        return activity.items.size();
    }

    @Override
    public Object getItem( int i )
    {
        return activity.items.get( i );
    }

    @Override
    public long getItemId( int i )
    {
        // The position doubles as the row id.
        return (long)i;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView( int i, View view, ViewGroup viewgroup )
    {

        AccountViewHolder accountviewholder;
        // A recycled row reuses the holder kept in its tag, so the child views are looked up only
        // once per inflated row.
        if ( view == null )
        {
            accountviewholder = new AccountViewHolder( this );
            view = activity.inflater.inflate( R.layout.box_authoriaztion_item, null );
            accountviewholder.deleteImage = (ImageView)view.findViewById( R.id.img_delete );
            accountviewholder.nameText = (TextView)view.findViewById( R.id.name );
            accountviewholder.enableImage = (ImageView)view.findViewById( R.id.enable );
            view.setTag( accountviewholder );
        } else
        {
            accountviewholder = (AccountViewHolder)view.getTag();
        }
        accountviewholder.nameText.setText( ((KeyValueEntity)activity.items.get( i )).getKey() );
        // Each bind marks the row selected and stores 1 for its position, so re-binding a row, for
        // example after scrolling back, resets any earlier toggle.
        accountviewholder.enableImage.setSelected( true );
        activity.resultMap.put( i, Integer.valueOf( 1 ) );
        // Listeners are created on every bind so that they carry the current position and holder,
        // not those the recycled view was built for.
        accountviewholder.deleteImage.setOnClickListener( new AccountDeleteClickListener( this, i ) );
        accountviewholder.enableImage.setOnClickListener( new AccountSelectClickListener( this, i, accountviewholder ) );
        return view;
    }
}
