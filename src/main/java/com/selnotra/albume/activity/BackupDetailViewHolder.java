/*
 * Holds the child views of one upload row so that a recycled row can be refilled without looking
 * them up again.
 */
package com.selnotra.albume.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.widget.view.progressbar.CircleProgressBar;

class BackupDetailViewHolder
{
    
    final BoxBackUpDetailActivity backupActivity;
    
    BackupDetailViewHolder(final BoxBackUpDetailActivity activity)
    {
        super();
        backupActivity = activity;
    }
    
    ImageView thumbnailView;
    
    TextView nameText, sizeText, progressText, resultText;
    
    CircleProgressBar progressBar;
}
