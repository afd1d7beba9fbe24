/*
 * Per-page state passed between the pager adapter, its fetch tasks and its callbacks: the page's
 * views, its list position and the local file path to display.
 */
package com.selnotra.albume.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selnotra.albume.widget.view.imageview.MatrixImageView;

public class ImageHolder
{
	MatrixImageView image;
	ProgressBar progress;
	ImageView playIcon;
	int position;
	public String localPath;
}
