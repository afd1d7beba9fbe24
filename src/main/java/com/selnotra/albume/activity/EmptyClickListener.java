/*
 * Click handler that does nothing, so a view using it is clickable but has no effect.
 */
package com.selnotra.albume.activity;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener {

	final TemplateAdapter	adapter;

	EmptyClickListener(TemplateAdapter templateadapter) {
		super();
		this.adapter = templateadapter;
	}

	public void onClick(View view) {
	}
}
