/*
 * Base fragment that turns list scrolling into edit-mode changes reported to its host activity,
 * which must implement OnEditModeListener. It remembers the latest scroll state and first visible
 * row. Reaching the top turns edit mode off, and a fling down or up the list turns it on or off.
 * onScrollBegin and onScrollEnd are empty hooks that MomentListFragment overrides.
 */
package com.selnotra.albume.box;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ScrollListenerFragment extends Fragment implements OnScrollListener{

	private OnEditModeListener listener;
	int lastFirstVisibleItem = 0;
	int scrollState = SCROLL_STATE_IDLE;


	public void onScrollBegin() {

	}

	public void setScrollListener(OnEditModeListener listener){
		this.listener = listener;
	}
	public void onScrollEnd() {

	}
	@Override 
	public void onAttach(Activity activity) { 
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here with ClassCastException, so
			// listener is set before any scroll callback.
			listener = (OnEditModeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement IScollStateChanged");
		}
	} 

	
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(firstVisibleItem == 0){
			listener.onEditModeChanged(false);
		}
		if (firstVisibleItem > 0) {
			// For example, with a fling under way, a first visible row going from 1 to 3 sends
			// true, and from 3 to 1 sends false. Outside a fling nothing is sent unless the row is
			// 0.
			if (firstVisibleItem > lastFirstVisibleItem && scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				listener.onEditModeChanged(true);
			}
			if (firstVisibleItem < lastFirstVisibleItem && scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				listener.onEditModeChanged(false);
			}
		}
		lastFirstVisibleItem = firstVisibleItem;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// onScroll compares against this value, so it must reflect the latest state change.
		this.scrollState = scrollState;
	}


	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Visibility follows menu visibility. Before the view exists, only the base call runs.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible?View.VISIBLE:View.GONE);
	}


}
