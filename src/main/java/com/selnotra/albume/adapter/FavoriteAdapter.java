/*
 * Supplies the favorites grid, building one cell per album. Each cell shows up to four thumbnails,
 * a title, a count, and optional delete and lock overlays. Thumbnails load through ImageLoader
 * with this adapter as the callback; each ImageView is tagged with its image key so onBitmapLoaded
 * can find it in the grid later. As a DragListener it hides the dragged cell and persists the new
 * order to a file. Deleting goes through DeleteFavoriteClickListener, which calls favoriteManager
 * and animateView. The shared animation's end listener then calls notifyDataSetChanged.
 */
package com.selnotra.albume.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.MomentOrFavoriteDetailActivity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datasource.IFavoriteManager;
import com.selnotra.albume.model.datasource.IUIFavorite;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.util.BitmapLoadCallback;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.FileUtil;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.widget.view.custom.SquareRelationLayout;
import com.selnotra.albume.widget.view.dragGridView.DragListener;
import com.selnotra.albume.widget.view.imageview.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter implements BitmapLoadCallback, DragListener {

    private static final String TAG = FavoriteAdapter.class.getSimpleName();
    /**
     * Raw list whose elements are cast to IUIFavorite. onItemMoved reorders it in place.
     */
    private List favorites;
    /**
     * Searched by tag in onBitmapLoaded to find the ImageView waiting for an image.
     */
    private GridView gridView;
    /**
     * Read each time a cell is built, so setLauncher must run before cells are created for their
     * clicks to carry it.
     */
    ActivityLauncher launcher;
    private final Point thumbSize = new Point(120, 120);
    /**
     * Index of the cell being dragged, which getView draws invisible; -1 means none.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    Context context;
    IFavoriteManager favoriteManager;
    private boolean deleteMode;
    /**
     * One animation instance is shared by all cells, with a 500 ms duration and an end listener
     * that refreshes the adapter.
     */
    Animation deleteAnimation;
    Animation.AnimationListener animationListener;

    public FavoriteAdapter(final Context context, final GridView gridView, final List favorites, final IFavoriteManager manager, final boolean edit) {
        this.context = context;
        // A null context falls back to the application context, so the inflater and the animation
        // still get a valid context.
        if (null == this.context) {
            this.context = MyApplication.getAppContext();
        }

        this.inflater = LayoutInflater.from(this.context);
        this.gridView = gridView;
        this.favorites = favorites;
        this.favoriteManager = manager;
        this.deleteMode = edit;
        this.deleteAnimation = AnimationUtils.loadAnimation(this.context, R.anim.singleview_delete);
        this.animationListener = new AnimationRefreshListener(this);
        this.deleteAnimation.setAnimationListener(animationListener);
        this.deleteAnimation.setDuration(500);
    }

    // Always inflates a fresh item view; the convert view is not reused.
    private View createItemView(final int arg0, final View view) {
        View itemView;
        Logger.debug(TAG, "photo中null == convertView");
        final FavoriteViewHolder holder = new FavoriteViewHolder(this);
        itemView = this.inflater.inflate(R.layout.favourite_item, null);
        holder.cover = (SquareRelationLayout) itemView.findViewById(R.id.favourite_phote_item_fourImgContainer);
        holder.nameView = (TextView) itemView.findViewById(R.id.favourite_item_name);
        holder.countView = (TextView) itemView.findViewById(R.id.favourite_item_num);
        holder.firstImage = (ImageView) itemView.findViewById(R.id.imageView1);
        holder.deleteButton = (ImageView) itemView.findViewById(R.id.favourite_phote_item_delete);
        holder.itemsContainer = (LinearLayout) itemView.findViewById(R.id.favouite_items);
        holder.images[0] = (ImageView) itemView.findViewById(R.id.favouite_item_iv1);
        holder.images[1] = (MyImageView) itemView.findViewById(R.id.favouite_item_iv2);
        holder.images[2] = (MyImageView) itemView.findViewById(R.id.favouite_item_iv3);
        holder.images[3] = (MyImageView) itemView.findViewById(R.id.favouite_item_iv4);
        holder.lockLayout = (RelativeLayout) itemView.findViewById(R.id.rl_lock);
        holder.lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock);
        holder.lockBackground = (ImageView) itemView.findViewById(R.id.iv_lock_bg);
        // Only ids longer than one character can be deleted; an id such as "1" never shows the
        // delete button, even in delete mode.
        if (this.deleteMode && 1 < ((IUIFavorite) this.favorites.get(arg0)).getUniqueId().length()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Position and view are captured here; a stale position is only corrected by the refresh
        // that follows the animation.
        holder.deleteButton.setOnClickListener(new DeleteFavoriteClickListener(this, arg0, itemView));
        final int resId = MyApplication.getConstantValue(((IUIFavorite) this.favorites.get(arg0)).getTitle());
        // A localized string is used only when getConstantValue finds a resource (resId > 0) and
        // the id is a single character; every other album shows its stored title.
        holder.nameView.setText(resId > 0 && 1 == ((IUIFavorite) this.favorites.get(arg0)).getUniqueId().length() ? MyApplication.getAppContext().getString(resId) : ((IUIFavorite) this.favorites.get(arg0)).getTitle());
        // A null photo list shows a count of "0" instead of failing.
        holder.countView.setText(null == (((IUIFavorite) this.favorites.get(arg0)).getList()) ? "0" : (((IUIFavorite) this.favorites.get(arg0)).getList()).size() + "");
        final List photos = ((IUIFavorite) this.favorites.get(arg0)).getList();

        // Album id "1" gets the lock overlay. The first image, the count and the collage row are
        // hidden, and the lock icon follows the LOCK_PRIVATE_ALBUM preference.
        if ("1".equals(((IUIFavorite) this.favorites.get(arg0)).getUniqueId())) {
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.firstImage.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
            // The value "open" selects the favorite_private_close drawable; any other value
            // selects favorite_private_open.
            if(Preference.getString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM).equals("open")){
                holder.lockIcon.setBackgroundResource(R.drawable.favorite_private_close);
            }else{
                holder.lockIcon.setBackgroundResource(R.drawable.favorite_private_open);
            }
            holder.itemsContainer.setVisibility(View.INVISIBLE);
            holder.images[0].setVisibility(View.INVISIBLE);
        } else {
            holder.itemsContainer.setVisibility(View.VISIBLE);
            holder.images[0].setVisibility(View.VISIBLE);
        }

        if (null != photos && 0 < photos.size()) {
            final int COLLAGWES_COUNT = 4;
            final int picSize = photos.size();
            // Collage size is min(photo count, 4). For example, 2 photos give 2 slots and clear
            // slots 2 and 3 to transparent, while 1 photo hides the second row entirely.
            final int collageCount = (picSize < COLLAGWES_COUNT) ? picSize : COLLAGWES_COUNT;
            if (1 == collageCount) {
                holder.itemsContainer.setVisibility(View.GONE);
            } else if (2 == collageCount) {
                holder.images[2].setBackgroundColor(0x00000000);
                holder.images[3].setBackgroundColor(0x00000000);
            } else if (3 == collageCount) {
                holder.images[3].setBackgroundColor(0x00000000);
            }
            // Fills slots 0 to collageCount-1 in list order.
            for (int j = 0; j < collageCount; j++) {
                final String key;
                // A null or empty thumbnail path falls back to the local file path.
                if (null == ((IUIMetadata) photos.get(j)).getThumbnailPath() || ((IUIMetadata) photos.get(j)).getThumbnailPath().equals("")) {
                    key = ((IUIMetadata) photos.get(j)).getLocalPath();
                }else {
                    key = ((IUIMetadata) photos.get(j)).getThumbnailPath();
                }
                // The tag must equal the load key, since onBitmapLoaded finds the view by that
                // key.
                holder.images[j].setTag(key);
                // A non-null return is shown at once. A null return clears the slot, and this
                // adapter, passed as callback, sets the image by key when it arrives.
                final Bitmap img = ImageLoader.getInstance().loadBitmap(holder.images[j], key, this.thumbSize, this);
                if (null != img) {
                    holder.images[j].setImageBitmap(img);
                } else {
                    holder.images[j].setImageBitmap(null);
                }
            }
        } else {
            // With no photos, slot 0 shows a placeholder and the collage row is hidden.
            holder.images[0].setImageResource(R.drawable.favorite_no_photo);
            holder.itemsContainer.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new FavoriteItemClickListener(arg0, this.context, ((IUIFavorite) this.favorites.get(arg0)).getUniqueId(), this.launcher));
        return itemView;
    }

    /**
     * Called by the drag grid; redraws all cells so the new selected cell turns invisible and the
     * old one reappears.
     */
    @Override
    public void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    /**
     * Moves an item by inserting a copy and then removing the original. From 0 to 2 in [A,B,C,D]:
     * adding at 3 gives [A,B,C,A,D], and removing 0 gives [B,C,A,D]. From 3 to 1: adding at 1
     * gives [A,D,B,C,D], and removing 4 gives [A,D,B,C]. When from equals to, the list is
     * unchanged but the order is still written.
     */
    @Override
    public void onItemMoved(final int from, final int to) {
        final IUIFavorite temp = (IUIFavorite) this.favorites.get(from);
        if (from < to) {
            this.favorites.add(to + 1, temp);
            this.favorites.remove(from);
        } else if (from > to) {
            this.favorites.add(to, temp);
            this.favorites.remove(from + 1);
        }

        // Persist the new order as a comma separated list of unique ids
        final List lst = new ArrayList();
        // Each id is collected in the list's current order.
        for (final Object ob : this.favorites) {
            lst.add(((IUIFavorite) ob).getUniqueId());
        }

        try {
            // The list's toString with the brackets stripped gives the saved text, so ids [7, 12]
            // are written as "7, 12", with a space after each comma.
            FileUtil.writeFile(this.context, lst.toString().trim().replace("[", "").replace("]", ""), "favoriteOrder.txt");
        } catch (final Exception e) {
            // A failed write is only printed; the in-memory order stays changed.
            e.printStackTrace();
        }
    }

    /**
     * Only request code 20 with RESULT_OK does anything; other codes and results are ignored.
     */
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    // LOCK_TEMPORARY holds "position,type" of the detail page to open
                    new Preference(MyApplication.getAppContext());
                    // A Preference is constructed with the app context just before this static
                    // read. An empty value skips navigation.
                    final String lockTemporary = Preference.getString(SharedPreferencesKey.LOCK_TEMPORARY);
                    if (lockTemporary.length() > 0) {
                        // "3,t" yields position 3 and type "t". A non-numeric first part makes
                        // Integer.valueOf throw, and a value without a comma makes index 1 throw.
                        final String[] lockTemStrs = lockTemporary.split(",");
                        final Intent intent = new Intent(this.context, MomentOrFavoriteDetailActivity.class);
                        intent.putExtra("position", Integer.valueOf(lockTemStrs[0]));
                        intent.putExtra("type", lockTemStrs[1]);
                        // With no launcher set, the detail screen is not opened.
                        if (null != this.launcher) {
                            this.launcher.startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs when an image finishes loading; the key is the tag set while the cell was built.
     */
    @Override
    public void onBitmapLoaded(final Bitmap img, final String key) {
        final ImageView iv = (ImageView) this.gridView.findViewWithTag(key);
        // Nothing is set if the bitmap is null or no view in the grid still carries this key, for
        // example after the cell was rebuilt with other images.
        if (null != img && null != iv) {
            // Keys containing "lock_pic" are passed through BitmapUtils.blurBitmap with 140 before
            // display.
            if (-1 != key.indexOf("lock_pic")) {
                iv.setImageBitmap(BitmapUtils.blurBitmap(this.context, img, 140));
            } else {
                iv.setImageBitmap(img);
            }
        }
    }

    /**
     * The view's removal is not done here; the refresh comes from the animation's end listener.
     */
    public void animateView(final View view) {
        view.setAnimation(this.deleteAnimation);
        view.startAnimation(this.deleteAnimation);
    }

    public void setLauncher(final ActivityLauncher lch) {
        this.launcher = lch;
    }

    /**
     * Only stored; cells pick it up the next time the grid rebuilds them.
     */
    public void setDeleteMode(final boolean editmode) {
        this.deleteMode = editmode;
    }

    @Override
    public int getCount() {
        return this.favorites.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.favorites.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when items move.
     */
    @Override
    public long getItemId(final int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int arg0, final View view, final ViewGroup vGroup) {
        Logger.debug(TAG, "getview:" + arg0);
        final View itemView = createItemView(arg0, view);
        // This is how setSelectedPosition hides the dragged cell.
        if (arg0 == this.selectedPosition) {
            itemView.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }
}
