/*
 * backs the add-photos grid with the activity's metadataList, one cell per item and with position
 * as id. Each bound cell shows a thumbnail from ImageLoader, either at once when it returns a
 * bitmap or later through ThumbnailLoadCallback2. That callback finds the cell by the path stored
 * as the image view's tag. The cell also shows a selection mark taken from isSelected.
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

@SuppressLint("InflateParams")
class PhotoGridAdapter2 extends BaseAdapter
{
    final AddPhotosActivity activity;

    PhotoGridAdapter2( AddPhotosActivity addphotosactivity )
    {
        activity = addphotosactivity;
    }

    @Override
    public int getCount()
    {
        return activity.metadataList.size();
    }

    @Override
    public Object getItem( int i )
    {
        return activity.metadataList.get( i );
    }

    @Override
    public long getItemId( int i )
    {
        return (long)i;
    }

    @Override
    public View getView( int i, View view, ViewGroup viewgroup )
    {
        FavoritePhotoViewHolder favoritephotoviewholder;
        String s;
        Bitmap bitmap;
        // a cell is inflated only when no convertView is given; otherwise the holder kept in its
        // tag is reused
        if ( view == null )
        {
            favoritephotoviewholder = new FavoritePhotoViewHolder( activity );
            activity.inflater = LayoutInflater.from( activity );
            view = activity.inflater.inflate( R.layout.favorite_add_photo_item, null );
            favoritephotoviewholder.itemLayout = (RelativeLayout)view.findViewById( R.id.favorite_addphoto );
            favoritephotoviewholder.photoImage = (ImageView)view.findViewById( R.id.img_favorite_addphoto );
            favoritephotoviewholder.selectedMark = (ImageView)view.findViewById( R.id.img_favorite_addphoto_scted );
            view.setTag( favoritephotoviewholder );
        } else
        {
            favoritephotoviewholder = (FavoritePhotoViewHolder)view.getTag();
        }
        ((IUIMetadata)activity.metadataList.get( i )).getLocalPath();
        // fall back to the original file when no thumbnail exists
        if ( ((IUIMetadata)activity.metadataList.get( i )).getThumbnailPath() == null
                || ((IUIMetadata)activity.metadataList.get( i )).getThumbnailPath().equals( "" ) )
            s = ((IUIMetadata)activity.metadataList.get( i )).getLocalPath();
        else
            s = ((IUIMetadata)activity.metadataList.get( i )).getThumbnailPath();
        // the path tag is what ThumbnailLoadCallback2 searches for. A recycled cell gets its new
        // path here, so a late bitmap for its old path no longer finds it.
        favoritephotoviewholder.photoImage.setTag( s );
        // a non-null bitmap from loadBitmap is shown now. Otherwise the cell is emptied so it does
        // not show the previous item's image until the callback supplies one.
        bitmap = ImageLoader.getInstance().loadBitmap( null, s, activity.thumbSize, new ThumbnailLoadCallback2( this ) );
        if ( bitmap != null )
            favoritephotoviewholder.photoImage.setImageBitmap( bitmap );
        else
            favoritephotoviewholder.photoImage.setImageBitmap( null );
        // the mark is set in both branches because a recycled cell may still carry the state of an
        // earlier item
        if ( ((IUIMetadata)activity.metadataList.get( i )).isSelected() )
        {
            favoritephotoviewholder.selectedMark.setSelected( true );
        } else
        {
            favoritephotoviewholder.selectedMark.setSelected( false );
        }
        return view;
    }
}
