/*
 * Shows a grid of photos with three tap modes. Select mode toggles each photo's selected flag and
 * reports it to an OnSelectionChangeListener; pick mode returns a photo only if
 * BitmapUtils.isLargeImage accepts it; the default mode returns the tapped photo at once. A
 * returned photo goes back to the host activity as the "result" extra with result code 200, the
 * code PuzzleEditFragment checks. The adapter is attached the first time the fragment is both
 * visible and has a view, and the scroll position is restored from firstVisiblePosition.
 * PhotoAdapter reads this fragment's fields directly, so they must be set before the grid binds.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.SelectReplacablePhotosActivity;
import com.selnotra.albume.activity.SelectSingleViewActivity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder2;
import com.selnotra.albume.widget.view.dragGridView.DoubleClickGridView;
import com.selnotra.albume.widget.view.dragGridView.OnItemDoubleClickListener;
import com.selnotra.albume.widget.view.dragGridView.OnItemSingleTapListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoFragment extends ScrollListenerFragment implements OnItemSingleTapListener, OnItemDoubleClickListener {
    /**
     * Thumbnails are requested as squares one third of the screen width.
     */
    Point thumbSize = new Point(MyApplication.getScreenWidth() / 3, MyApplication.getScreenWidth() / 3);
    DoubleClickGridView gridView;
    LayoutInflater inflater;
    boolean selectMode = false;
    boolean showSelected = false;
    private boolean adapterInitialized = false;
    private PhotoAdapter adapter;
    private boolean pickMode = false;
    private int firstVisiblePosition;
    List photos;
    private OnSelectionChangeListener selectionListener;
    private Dialog dialog;

    public SelectPhotoFragment() {
    }

    /**
     * Null entries are removed from the caller's list itself, walking backwards so removals don't
     * shift entries not yet checked; [a, null, b] becomes [a, b].
     */
    public SelectPhotoFragment(List photos) {
        this.photos = photos;
        int i = photos.size();
        while (i > 0) {
            i--;
            if (photos.get(i) == null) {
                photos.remove(i);
            }
        }
    }

    /**
     * Same null stripping as the single-argument constructor, plus the starting select mode.
     */
    public SelectPhotoFragment(List photos, boolean selectMode) {
        this.photos = photos;
        int i = photos.size();
        while (i > 0) {
            i--;
            if (photos.get(i) == null) {
                photos.remove(i);
            }
        }

        this.selectMode = selectMode;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument constructor leaves photos null; an empty list keeps the adapter's size
        // call from failing.
        if (photos == null) {
            photos = new ArrayList();
        }
    }

    /**
     * Only a dialog already on screen gets a delayed dismissal, two seconds later on the current
     * thread's looper.
     */
    private void dismissDialogLater(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            new Handler().postDelayed(new DismissDialogTask(this, dialog), 2 * 1000L);
        }
    }

    private void initAdapter() {
        // The flag keeps the adapter from being replaced when both onCreateView and
        // setUserVisibleHint call this method.
        if (!adapterInitialized) {
            adapter = new PhotoAdapter(this);
            gridView.setAdapter(adapter);
            // Restores the scroll position recorded by a tap or by setScrollPosition.
            gridView.setSelection(firstVisiblePosition);
            adapterInitialized = true;
        }
    }

    public void setScrollPosition(int position) {
        firstVisiblePosition = position;
    }

    @Override
    public void onItemSingleTap(View view, int position) {
        // Taps that fall outside the list, such as on empty grid space, are ignored.
        if (position < 0 || position >= photos.size()) {
            return;
        }

        MetadataEntity entity = (MetadataEntity) photos.get(position);
        // Recorded before any mode runs, so a later initAdapter or a reopened picker can return to
        // this scroll position.
        firstVisiblePosition = gridView.getFirstVisiblePosition();

        if (selectMode) {
            entity.setSelected(!entity.isSelected());
            // Grid children exist only for visible cells, so the child index is position minus the
            // first visible position; position 14 with 12 first visible is child 2.
            View view2 = ((DoubleClickGridView) view)
                    .getChildAt(position - ((DoubleClickGridView) view).getFirstVisiblePosition());
            // If the cell is not on screen, the flag still flips but the mark update and the
            // listener call are skipped.
            if (view2 != null) {
                ViewHolder holder = (ViewHolder) view2.getTag();
                holder.checkView.setSelected(entity.isSelected());

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(entity, entity.isSelected());
                }
            }
        } else if (pickMode) {
            // Photos that fail the size check are not returned; the insufficient-pixel dialog
            // appears instead and closes itself after two seconds.
            if (BitmapUtils.isLargeImage(entity.getLocalPath())) {
                if (getActivity() instanceof SelectReplacablePhotosActivity) {
                    // Stores the scroll position in the activity's static field so the picker can
                    // reopen at the same place.
                    SelectReplacablePhotosActivity.initialPage = firstVisiblePosition;
                }
                Intent intent = new Intent();
                intent.putExtra("result", (Serializable) entity);
                getActivity().setResult(200, intent);
                getActivity().finish();
            } else {
                dialog.show();
                dismissDialogLater(dialog);
            }
        } else {
            if (getActivity() instanceof SelectReplacablePhotosActivity) {
                SelectReplacablePhotosActivity.initialPage = firstVisiblePosition;
            }
            Intent intent = new Intent();
            intent.putExtra("result", (Serializable) entity);
            getActivity().setResult(200, intent);
            getActivity().finish();
        }
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    @Override
    public void onItemDoubleClick(View view, int position) {
        // Negative positions and any at or beyond size minus one are ignored, so a list of 5
        // accepts positions 0 to 3.
        if (position < 0 || position >= photos.size() - 1) {
            return;
        }

        Intent intent = new Intent(getActivity(), SelectSingleViewActivity.class);
        intent.putExtra("fromPrint", true);
        // Only the position is passed; SelectSingleViewActivity gets no list from this fragment.
        intent.putExtra("data_point", position);
        startActivity(intent);

    }

    public void setPickMode(boolean pickMode) {
        this.pickMode = pickMode;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_printedit_select_photo, null);
        gridView = (DoubleClickGridView) view.findViewById(R.id.select_photo_gridview);
        gridView.setOnSingleTapListener(this);
        // A fragment that is not visible defers the adapter until setUserVisibleHint reports it
        // visible.
        if (getUserVisibleHint()) {
            initAdapter();
        }
        // Double-click opens a single-photo view only outside select mode.
        if (!selectMode) {
            gridView.setOnDoubleClickListener(this);
        }
        // Built once per view and shown only by pick-mode taps on photos that fail the size check.
        dialog = new LoadingDialogBuilder2(getActivity()).setImageRes(R.drawable.cards_down_success)
                .setMessage(getString(R.string.print_select_photo_pixel_insufficient)).create();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be reported before the view exists, so gridView is checked; onCreateView
        // covers that case.
        if (isVisibleToUser && gridView != null) {
            initAdapter();
        }
    }
}
