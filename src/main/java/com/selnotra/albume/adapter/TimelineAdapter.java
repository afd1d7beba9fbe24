/*
 * Backs a sticky-header timeline grid of images and videos: getView picks an image or video cell
 * from each item's getType, while getHeaderId and getHeaderView group items by day, month or year
 * according to TimelineFragment.getColumnMode. Cells ask ImageLoader for a bitmap one grid column
 * wide; a miss is filled later by onBitmapLoaded, which finds the cell by its path tag. Items with
 * neither thumbnail nor local path make loadIfMissing call startLoading, which runs a
 * ThumbnailScanner on a new thread; its tasks get TimelineHandler, which refreshes the grid. The
 * loading flag, loadedIds, executor and BoxPool are shared with that scanner.
 */
package com.selnotra.albume.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.box.TimelineFragment;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.boxop.MetadataThumbnailTask;
import com.selnotra.albume.util.BitmapLoadCallback;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.widget.view.imageview.MyImageView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimelineAdapter extends BaseAdapter implements BitmapLoadCallback, StickyGridHeadersSimpleAdapter
{
    /**
     * The log tag is TimelineFragment's simple name, so adapter logs appear under the fragment's
     * tag.
     */
    private static final String TAG = TimelineFragment.class.getSimpleName();
    /**
     * getItemViewType returns getType directly, so every item's type must be 0 (image) or 1
     * (video) to stay inside this count.
     */
    private static int viewTypeCount = 2;
    private GridView gridView;
    private LayoutInflater inflater;
    /**
     * Pixel edge of each video cell's sizedImage, set only by setThumbnailLevel and 0 until that
     * is called.
     */
    private int thumbnailSize;
    List items;
    /**
     * Requested bitmap size, recomputed whenever a cell is inflated: screen width over column
     * count, so 1080 px across 4 columns gives 270 by 270.
     */
    private Point targetSize = new Point(0, 0);
    /**
     * Unique ids already queued for thumbnail work; the scanner adds to it and passes it to every
     * MetadataThumbnailTask.
     */
    List loadedIds;
    /**
     * Fresh pool for each load; tasks for local-box items share it, and the scanner closes all its
     * boxes once the executor ends.
     */
    BoxPool thumbnailBatch;
    /**
     * Last task the scanner created; each queued item overwrites it.
     */
    MetadataThumbnailTask currentTask;
    /**
     * Device id read from Preference on each startLoading; items whose box id equals it use the
     * shared pool.
     */
    long localBoxId;
    /**
     * True from startLoading until the scanner finishes, so a second scan cannot start meanwhile.
     */
    boolean loading = false;
    /**
     * New ten-thread pool for each load, shut down by the scanner once every task is queued.
     */
    ExecutorService executor;
    Handler handler;
    
    public TimelineAdapter(final Context context, final List items, final GridView gridView) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.gridView = gridView;
        this.loadedIds = new ArrayList();
        this.handler = new TimelineHandler(this);
    }
    
    private View getVideoView(final int n, View inflate, final ViewGroup viewGroup) {
        VideoViewHolder videoViewHolder;
        // With no view to recycle, a cell is inflated and its child views cached in a holder
        // stored as the tag.
        if (inflate == null) {
            Logger.d(TimelineAdapter.TAG, "video\u4e2dnull == convertView");
            videoViewHolder = new VideoViewHolder(this);
            inflate = this.inflater.inflate(R.layout.timelien_video_item, (ViewGroup)null);
            videoViewHolder.mainImage = (MyImageView)inflate.findViewById(R.id.timeline_mainImg);
            videoViewHolder.selectMark = (ImageView)inflate.findViewById(R.id.select_imgview);
            videoViewHolder.sizedImage = (ImageView)inflate.findViewById(R.id.imageView1);
            inflate.setTag(videoViewHolder);
            this.targetSize.set(MyApplication.getScreenWidth() / this.gridView.getNumColumns(), MyApplication.getScreenWidth() / this.gridView.getNumColumns());
        }
        else {
            videoViewHolder = (VideoViewHolder)inflate.getTag();
        }
        // Binding is skipped while the sticky grid is unmeasured (width 0), returning the cell as
        // it was; any other parent always binds.
        if (!(viewGroup instanceof StickyGridHeadersGridView) || viewGroup.getMeasuredWidth() > 0) {
            final ViewGroup.LayoutParams layoutParams = videoViewHolder.sizedImage.getLayoutParams();
            // Uses the size from setThumbnailLevel, which stays 0 if that was never called.
            layoutParams.width = this.thumbnailSize;
            layoutParams.height = this.thumbnailSize;
            videoViewHolder.sizedImage.setLayoutParams(layoutParams);
            final String thumbnailPath = ((IUIMetadata)this.items.get(n)).getThumbnailPath();
            // The tag is the thumbnail path even when null or empty, so onBitmapLoaded can only
            // match cells that have a real path.
            videoViewHolder.mainImage.setTag(thumbnailPath);
            // With a thumbnail path, a cached bitmap shows at once and a miss clears the image
            // until onBitmapLoaded; without one, ImageLoader.displayMetadata takes over, so such
            // an item must be a MetadataEntity.
            if (thumbnailPath != null && !thumbnailPath.equals("")) {
                final Bitmap loadBitmap = ImageLoader.getInstance().loadBitmap(null, thumbnailPath, this.targetSize, this);
                if (loadBitmap != null) {
                    videoViewHolder.mainImage.setImageBitmap(loadBitmap);
                }
                else {
                    videoViewHolder.mainImage.setImageBitmap(null);
                }
            }
            else {
                ImageLoader.getInstance().displayMetadata(videoViewHolder.mainImage, (MetadataEntity) this.items.get(n));
            }

            int visibility;
            // The selection mark is GONE rather than INVISIBLE, so it takes no layout space when
            // hidden.
            if (((IUIMetadata) this.items.get(n)).isSelected()) {
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.GONE;
            }
            videoViewHolder.selectMark.setVisibility(visibility);
        }
        return inflate;
    }
    
    private View getImageView(final int n, View inflate, final ViewGroup viewGroup) {
        ImageViewHolder imageViewHolder;
        if (inflate == null) {
            imageViewHolder = new ImageViewHolder(this);
            inflate = this.inflater.inflate(R.layout.timeline_img_item, (ViewGroup)null);
            imageViewHolder.mainImage = (MyImageView)inflate.findViewById(R.id.timeling_mianImg);
            imageViewHolder.progressBar = (ProgressBar)inflate.findViewById(R.id.timeline_progress);
            imageViewHolder.selectMark = (ImageView)inflate.findViewById(R.id.select_imgview);
            inflate.setTag(imageViewHolder);
            this.targetSize.set(MyApplication.getScreenWidth() / this.gridView.getNumColumns(), MyApplication.getScreenWidth() / this.gridView.getNumColumns());
        }
        else {
            imageViewHolder = (ImageViewHolder)inflate.getTag();
        }
        if (!(viewGroup instanceof StickyGridHeadersGridView) || viewGroup.getMeasuredWidth() > 0) {
            String s;
            // The thumbnail path wins; the local path is used when the thumbnail path is null or
            // empty.
            if (((IUIMetadata)this.items.get(n)).getThumbnailPath() == null || ((IUIMetadata)this.items.get(n)).getThumbnailPath().equals("")) {
                s = ((IUIMetadata)this.items.get(n)).getLocalPath();
            }
            else {
                s = ((IUIMetadata)this.items.get(n)).getThumbnailPath();
            }
            // A null path clears the image and an empty one shows the split drawable; only the
            // third branch sets the tag and selection mark.
            if (s == null) {
                imageViewHolder.mainImage.setImageBitmap(null);
            }
            else if ("".equals(s)) {
                imageViewHolder.mainImage.setImageResource(R.drawable.timeline_ic_split);
            }
            else {
                imageViewHolder.mainImage.setTag(s);
                imageViewHolder.selectMark.setVisibility(((IUIMetadata)this.items.get(n)).isSelected() ? View.VISIBLE : View.GONE);
                final Bitmap loadBitmap = ImageLoader.getInstance().loadBitmap(null, s, this.targetSize, this);
                if (loadBitmap != null) {
                    imageViewHolder.mainImage.setImageBitmap(loadBitmap);
                }
                else {
                    imageViewHolder.mainImage.setImageBitmap(null);
                }
            }
        }
        return inflate;
    }
    
    @Override
    public View getHeaderView(final int n, View inflate, final ViewGroup viewGroup) {
        HeaderHolder2 headerHolder2;
        if (inflate == null) {
            headerHolder2 = new HeaderHolder2();
            inflate = this.inflater.inflate(R.layout.timeline_girdview_header, viewGroup, false);
            headerHolder2.headerText = (TextView)inflate.findViewById(R.id.header);
            inflate.setTag(headerHolder2);
        }
        else {
            headerHolder2 = (HeaderHolder2)inflate.getTag();
        }
        if (((IUIMetadata)this.items.get(n)).getDatetime().equals("")) {
            headerHolder2.headerText.setText(R.string.Unknown);
        }
        else {
            // Mode 0 formats the full date, mode 1 year and month, and any other mode shows only
            // the first four characters, the year.
            switch (TimelineFragment.getColumnMode()) {
                case 0: {
                    headerHolder2.headerText.setText(DateUtil2.convertDateStyle(((IUIMetadata)this.items.get(n)).getDatetime(), DateStyle.YYYYMMDD, DateStyle.YYYY_MM_DD_TIMELINE));
                    break;
                }
                case 1: {
                    headerHolder2.headerText.setText(DateUtil2.convertDateStyle(((IUIMetadata)this.items.get(n)).getDatetime(), DateStyle.YYYYMMDD, DateStyle.YYYY_MM_TIMELINE));
                    break;
                }
                default: {
                    headerHolder2.headerText.setText(((IUIMetadata)this.items.get(n)).getDatetime().substring(0, 4));
                    break;
                }
            }
        }
        return inflate;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public Object getItem(final int i) {
        return this.items.get(i);
    }
    
    @Override
    public long getItemId(final int n) {
        return n;
    }
    
    @Override
    public int getItemViewType(final int n) {
        // Logged on each call, which the grid makes for every cell it lays out.
        Logger.d(TimelineAdapter.TAG, "getItemViewType:　" + n);
        return ((IUIMetadata)this.items.get(n)).getType();
    }
    
    @Override
    public View getView(final int n, View view, final ViewGroup viewGroup) {
        // A type other than 0 or 1 matches neither case and returns the convertView it was given,
        // possibly null.
        switch (((IUIMetadata)this.items.get(n)).getType()) {
            case 0: {
                view = this.getImageView(n, view, viewGroup);
                break;
            }
            case 1: {
                view = this.getVideoView(n, view, viewGroup);
                break;
            }
        }
        return view;
    }
    
    @Override
    public int getViewTypeCount() {
        Logger.d(TimelineAdapter.TAG, "timeline adapter getViewTypeCount");
        return TimelineAdapter.viewTypeCount;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
    public void onBitmapLoaded(final Bitmap obj, final String s) {
        final ImageView imageView = (ImageView)this.gridView.findViewWithTag(s);
        if (obj != null && imageView != null) {
            imageView.setImageBitmap(obj);
        }
    }

    @Override
    public long getHeaderId(final int n) {
        long n2;
        if (((IUIMetadata)this.items.get(n)).getDatetime().equals("")) {
            n2 = 0L;
        }
        else {
            int n3 = 0;
            switch (TimelineFragment.getColumnMode()) {
                case 0: {
                    n3 = Integer.parseInt(((IUIMetadata)this.items.get(n)).getDatetime().substring(0, 8));
                    break;
                }
                case 1: {
                    n3 = Integer.parseInt(((IUIMetadata)this.items.get(n)).getDatetime().substring(0, 6));
                    break;
                }
                default: {
                    n3 = Integer.parseInt(((IUIMetadata)this.items.get(n)).getDatetime().substring(0, 4));
                    break;
                }
            }
            n2 = n3;
        }
        return n2;
    }
    
    /**
     * True when any item has both thumbnail and local path null or empty; the loop runs over every
     * item even after a hit.
     */
    public boolean hasMissingThumbnails() {
        final Iterator<IUIMetadata> iterator = this.items.iterator();
        boolean b = false;
        while (iterator.hasNext()) {
            final IUIMetadata metadata = iterator.next();
            String s;
            if (metadata.getThumbnailPath() == null || metadata.getThumbnailPath().equals("")) {
                s = metadata.getLocalPath();
            }
            else {
                s = metadata.getThumbnailPath();
            }
            if (s != null && !"".equals(s)) {
                continue;
            }
            b = true;
        }
        return b;
    }
    
    public void loadIfMissing() {
        // This checks only for absent path strings, while the scanner also queues items whose path
        // points at a missing file.
        if (this.hasMissingThumbnails()) {
            this.startLoading();
        }
    }
    
    public void setThumbnailLevel(final int n) {
        // Maps levels 1, 2, 4, 8 and 16 to 64, 48, 32, 16 and 8 dp; any other level keeps this 64
        // dp default. A new size reaches video cells only at their next bind.
        this.thumbnailSize = DisplayUtil.dipToPx(this.inflater.getContext(), 64.0f);
        switch (n) {
            case 1: {
                this.thumbnailSize = DisplayUtil.dipToPx(this.inflater.getContext(), 64.0f);
                break;
            }
            case 2: {
                this.thumbnailSize = DisplayUtil.dipToPx(this.inflater.getContext(), 48.0f);
                break;
            }
            case 4: {
                this.thumbnailSize = DisplayUtil.dipToPx(this.inflater.getContext(), 32.0f);
                break;
            }
            case 8: {
                this.thumbnailSize = DisplayUtil.dipToPx(this.inflater.getContext(), 16.0f);
                break;
            }
            case 16: {
                this.thumbnailSize = DisplayUtil.dipToPx(this.inflater.getContext(), 8.0f);
                break;
            }
        }
    }
    
    public void startLoading() {
        // Repeated calls do nothing until the scanner clears loading; each load needs a fresh
        // executor and pool because the scanner shut down and closed the previous ones.
        if (!this.loading) {
            this.localBoxId = Preference.getLong(Preference.SharedPreferencesKey.DeviceId);
            this.loading = true;
            this.executor = Executors.newFixedThreadPool(10);
            this.thumbnailBatch = new BoxPool();
            new Thread(new ThumbnailScanner(this)).start();
        }
    }
}
