/*
 * Shows the user's favourites in a draggable grid and switches a delete mode through the host
 * MainActivity's header. onScrollBegin enters edit mode. onScrollEnd leaves it or, when not
 * editing, opens AddAndEditFavoriteActivity. Results come back through onActivityResult, which
 * either reloads the list or animates one item.
 */
package com.selnotra.albume.box;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.AddAndEditFavoriteActivity;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.adapter.ActivityLauncher;
import com.selnotra.albume.adapter.FavoriteAdapter;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datamanager.FavoriteManager;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.dragGridView.DragGridView;

import java.util.List;

@SuppressLint("InflateParams")
public class FavouriteFragment extends ScrollListenerFragment {

	public static final String TAG = FavouriteFragment.class.getSimpleName();
	private DragGridView gridView;
	private FavoriteAdapter favouriteAdapter;
	/**
	 * Static, so the list is shared by every instance and outlives the view. loadFavourites and
	 * reloadFavourites replace it.
	 */
	static List favouriteList;
	private DataWorker dataWorker = DataWorker.getInstance();
	private FavoriteManager favoriteManager;
	private View rootView;
	public boolean editMode;

	private void initGridView() {

		// Must come before the adapter is built, since the adapter takes favouriteList and
		// favoriteManager as they are at this moment.
		loadFavourites();
		gridView = (DragGridView) rootView.findViewById(R.id.favourite_gridView);
		favouriteAdapter = new FavoriteAdapter(getActivity(), gridView,favouriteList, favoriteManager, editMode);
		// adapterListener is set by its field initializer when the fragment is constructed, so it
		// is ready before onCreateView reaches this line.
		favouriteAdapter.setLauncher(adapterListener);
		gridView.setAdapter(favouriteAdapter);
		gridView.setOnScrollListener(this);
	}

	@Override
	public void onScrollBegin() {

		// The flag is written before the dialog is shown, so the tip appears once even if it is
		// closed at once.
		if (!Preference.getBoolean(SharedPreferencesKey.FAVORITE_FIRST_TIP)) {
			Preference.putBoolean(SharedPreferencesKey.FAVORITE_FIRST_TIP, true);
			new SimpleDialogBuilder(getActivity())
					.setMessage(getActivity().getString(R.string.favorite_first_tip))
					.setCancelable(true).show();
		}
		((MainActivity) getActivity()).setLeftIcon(0);
		((MainActivity) getActivity()).setRightText(getString(R.string.sharing_done));
		editMode = true;
		favouriteAdapter.setDeleteMode(editMode);
		favouriteAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScrollEnd() {

		if (editMode) {
			((MainActivity) getActivity()).setRightIcon(R.drawable.moment_add_selector);
			// Three or more favourites bring back the left edit selector; two or fewer set the
			// left icon to 0.
			if (favouriteList.size() > 2) {
				((MainActivity) getActivity()).setLeftIcon(R.drawable.favorite_edit_left_selector);
			} else {
				((MainActivity) getActivity()).setLeftIcon(0);
			}
			editMode = false;
			favouriteAdapter.setDeleteMode(editMode);
			favouriteAdapter.notifyDataSetChanged();
		} else {
			// onActivityResult does not look at this request code 1; it hands every result to the
			// adapter and then branches on resultCode.
			startActivityForResult(new Intent(getActivity(),AddAndEditFavoriteActivity.class),
					1);
		}
	}

	public void loadFavourites() {

		favoriteManager = dataWorker.getFavoriteManager();
		favouriteList = favoriteManager.getList();
	}

	public void reloadFavourites() {

		// Uses the manager stored by loadFavourites, so loadFavourites must have run first.
		favouriteList = favoriteManager.getList();
		favouriteAdapter.setDeleteMode(editMode);
		favouriteAdapter.notifyDataSetChanged();
	}

	public boolean isEditMode() {
		return editMode;
	}

	public int getFavouriteCount() {
		return favouriteList.size();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		favouriteAdapter.handleActivityResult(requestCode, resultCode, data);
		// Any result code other than 8 reloads the list. With 8 the intent must be present, and
		// "position" selects the grid child to animate.
		if (resultCode != 8) {
			reloadFavourites();
		} else {
			int itemId = data.getIntExtra("position", -1);
			// getChildAt indexes the children currently laid out and returns null for the default
			// -1.
			View itemView = gridView.getChildAt(itemId);
			favouriteAdapter.animateView(itemView);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(TAG, "favourite onCreat");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.debug(TAG, "favourite onCreateView");
		rootView = inflater.inflate(R.layout.favourite_fragment, null);
		initGridView();
		return rootView;
	}

	private ActivityLauncher adapterListener = new FavouriteActionCallback(this);
}
