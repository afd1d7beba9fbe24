/*
 * Callback for a template item click, given the item view and its position.
 */
package com.selnotra.albume.activity;

import android.view.View;

interface TemItemClickCallback {

	public abstract void onItemClick(View view, int i);
}
