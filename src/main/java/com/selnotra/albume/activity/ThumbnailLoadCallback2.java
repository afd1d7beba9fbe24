package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selnotra.albume.util.BitmapLoadCallback;

/**
 * Sets a loaded thumbnail on whichever grid cell still carries its path as tag.
 */
class ThumbnailLoadCallback2 implements BitmapLoadCallback
{
    final PhotoGridAdapter2         adapter;

    ThumbnailLoadCallback2( PhotoGridAdapter2 photogridadapter2 )
    {
        adapter = photogridadapter2;
    }

    @Override
    public void onBitmapLoaded( Bitmap bitmap, String s )
    {
        // the image view is found by its path tag, so a recycled view is not overwritten
        ImageView imageview = (ImageView)adapter.activity.gridView.findViewWithTag( s );
        // A null bitmap is ignored, and so is a path that no visible cell carries any longer.
        if ( bitmap != null && imageview != null )
        {
            imageview.setImageBitmap( bitmap );
        }
    }
}
