/*
 * Fills a list view with one row per entry of the activity's upload list. Each row shows a
 * thumbnail, a file name, a formatted size and an upload state. Rows are recycled through a view
 * holder kept as the row's tag. A cached thumbnail is set at once; otherwise ImageLoader later
 * calls onBitmapLoaded, which finds the row's image view by the path tag that getView set.
 * Progress for uploading items lives in a parallel list that gets one zero per entry at
 * construction, so progresses.get(position) needs an entry for every position getCount reports.
 */
package com.selnotra.albume.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.widget.view.progressbar.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class BackupDetailAdapter extends BaseAdapter implements
    com.selnotra.albume.util.BitmapLoadCallback
{
    
    /**
     * Source of the upload list, list view, inflater, thumbnail size and size formatter used by
     * every row.
     */
    final BoxBackUpDetailActivity activity;
    
    /**
     * One Integer percentage per upload-list position. The list is raw, so getView casts on every
     * read.
     */
    private List progresses;
    
    /**
     * Scratch value for the row being built. It is reloaded from progresses at the start of each
     * getView call.
     */
    private int currentProgress;
    
    public BackupDetailAdapter(final BoxBackUpDetailActivity activity)
    {
        super();
        progresses = new ArrayList();
        this.activity = activity;
        this.initProgresses();
    }
    
    /**
     * Returns the text after the last slash, so "/a/b/c.jpg" gives "c.jpg". split drops trailing
     * empty strings, so "/a/b/" gives "b", and a path with no slash comes back whole.
     */
    private String getFileName(String filePath)
    {
        String[] strs = filePath.split("/");
        return strs[strs.length - 1];
    }
    
    /**
     * Called from the constructor, so the list covers exactly the entries present when the adapter
     * was built.
     */
    private void initProgresses()
    {
        for (int i = 0; i < activity.uploadList.size(); i++)
        {
            progresses.add(0);
        }
    }
    
    /**
     * By the time a load finishes, the row may have been recycled for another item.
     * findViewWithTag matches only an image view still tagged with this url, so when no row shows
     * that path the bitmap is not used.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url)
    {
        ImageView iv = (ImageView)activity.listView.findViewWithTag(url);
        
        if (bitmap != null && iv != null)
            iv.setImageBitmap(bitmap);
        
        return;
    }
    
    @Override
    public int getCount()
    {
        return activity.uploadList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return activity.uploadList.get(position);
    }
    
    @Override
    public long getItemId(int id)
    {
        return id;
    }
    
    @Override
    public View getView(int position, View itemView, ViewGroup parent)
    {
        BackupDetailViewHolder holder;
        // Read before the branches, so the uploading case continues from the last stored value for
        // this position.
        currentProgress = (int)progresses.get(position);
        // Inflates and looks up child views only when there is no recycled row to reuse.
        if (itemView == null)
        {
            holder = new BackupDetailViewHolder(activity);
            itemView = activity.inflater.inflate(
                R.layout.backup_detail_item, parent, false);
            holder.thumbnailView = (ImageView)itemView
                .findViewById(R.id.img_backup_item);
            holder.nameText = (TextView)itemView
                .findViewById(R.id.txt_backup_item_name);
            holder.sizeText = (TextView)itemView
                .findViewById(R.id.txt_backup_item_size);
            holder.progressText = (TextView)itemView
                .findViewById(R.id.txt_backup_item_progress);
            holder.resultText = (TextView)itemView
                .findViewById(R.id.txt_backup_item_result);
            holder.progressBar = (CircleProgressBar)itemView
                    .findViewById(R.id.backup_item_progress);
            // The holder travels with the row, so a recycled row skips every findViewById call.
            itemView.setTag(holder);
        }
        else
        {
            holder = (BackupDetailViewHolder)itemView.getTag();
        }
        
        String path = null;
        // The thumbnail path wins when it is non-null and non-empty; otherwise the local path is
        // used. The chosen path is also the source of the displayed name.
        if (activity.uploadList.get(position).getThumbnailPath() != null
            && !activity.uploadList.get(position).getThumbnailPath()
                .equals(""))
            path = activity.uploadList.get(position).getThumbnailPath();
        else
            path = activity.uploadList.get(position).getLocalPath();
        // Set before loadBitmap so an asynchronous callback for this path can find this exact
        // view.
        holder.thumbnailView.setTag(path);
        Bitmap bitmap = ImageLoader.getInstance().loadBitmap(null, path, activity.thumbSize,
            this);
        
        if (bitmap != null)
        {
            // A bitmap returned right away is shown without waiting for the callback.
            holder.thumbnailView.setImageBitmap(bitmap);
        }
        else
        {
            // Clearing the image keeps a recycled row from showing the previous item's picture
            // until the callback arrives.
            holder.thumbnailView.setImageBitmap(null);
        }
        
        holder.nameText.setText(getFileName(path));
        // The size comes from the activity's formatter, so the unit text matches the rest of that
        // screen.
        holder.sizeText.setText(activity.formatSize(activity.uploadList
            .get(position).getSize()));
        
        // 未开始上传
        if (!activity.uploadList.get(position).isUploading()
            && !activity.uploadList.get(position).isUploaded())
        {
            // Neither uploading nor uploaded: the text is shown in the unable colour with the
            // waiting string, and the bar sits at 0.
            holder.progressText.setTextColor(activity.getResources()
                .getColor(R.color.unable_color));
            holder.progressText.setText(R.string.backup_waiting);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.resultText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(0);
        }
        
        // 正在上传
        else if (activity.uploadList.get(position).isUploading()
            && !activity.uploadList.get(position).isUploaded())
        {
            // Uploading but not yet uploaded: the progress text turns red and both progress views
            // are shown.
            holder.progressText.setTextColor(activity.getResources()
                .getColor(R.color.red));
            holder.progressText.setVisibility(View.VISIBLE);
            holder.resultText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            
            // 模拟上传进度
            currentProgress += new Random().nextInt(10);
            // Each redraw adds 0 to 9, so progress only moves when the row is redrawn. Starting
            // from 97, adding 8 gives 105, which is capped to 99. A sum of exactly 100 is kept.
            if (currentProgress > 100)
            {
                currentProgress = 99;
            }
            
            holder.progressText.setText(currentProgress + "%");
            holder.progressBar.setProgress(currentProgress);
            // Storing the value back lets the next redraw of this position continue from it.
            progresses.set(position, currentProgress);
        }
        
        // 完成上传
        else
        {
            // Reached when the item is uploaded, whatever its uploading flag. The progress views
            // are hidden and the result text is shown.
            holder.progressText.setVisibility(View.GONE);
            holder.resultText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            // Result 33 shows the failed text in red and 34 shows the success text in dark. Any
            // other value leaves the result text and colour as they were.
            switch (activity.uploadList.get(position).getUpload_result())
            {
                case 33:
                    holder.resultText.setText(R.string.backup_failed);
                    holder.resultText.setTextColor(activity.getResources()
                        .getColor(R.color.red));
                    break;
                case 34:
                    holder.resultText.setText(R.string.backup_success);
                    holder.resultText.setTextColor(activity.getResources()
                        .getColor(R.color.dark));
                    break;
                default:
                    break;
            }
            
        }
        
        return itemView;
    }
}
