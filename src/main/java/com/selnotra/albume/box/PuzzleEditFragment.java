/*
 * Edits one card of a print layout: frames described by a PrintPhotoEntity are placed over a
 * background image, and each frame shows one photo from a shared list starting at photoIndex. All
 * sizes and positions from the entity are divided by scale to fit the screen. onCreate reads the
 * arguments, and onCreateView decodes the background and builds the frames; a PhotoLoaderTask
 * thread then loads the photos and PlaceholderHandler shows them. Tapping a frame opens
 * SelectReplacablePhotosActivity. A returned photo replaces that frame's slot in the list and its
 * bitmap is reloaded, and a SaveTask thread then recomposes the card, after which SaveHandler
 * tells PuzzleEditActivity to reset the saved card.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.PuzzleEditActivity;
import com.selnotra.albume.activity.SelectReplacablePhotosActivity;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.view.imageview.OnSingleTapListener2;
import com.selnotra.albume.widget.view.imageview.PuzzleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PuzzleEditFragment extends Fragment implements OnSingleTapListener2 {
    private RelativeLayout container;
    /**
     * Number of frames; every per-frame array below has this length.
     */
    int photoNum;
    /**
     * Divisor from layout coordinates to on-screen pixels; values above 1 shrink the layout.
     */
    float scale;
    private int backgroundResId;
    /**
     * Taken from printPhoto, or created and stored into it; holds one nine-value array per frame.
     */
    private List matrixValues;
    private Matrix[] matrices;
    private int[] xCoordinates;
    private int[] yCoordinates;
    private int[] widths;
    private int[] heights;
    PuzzleImageView[] puzzleViews;
    /**
     * Per-frame bitmaps, filled by PhotoLoaderTask off the main thread and read by
     * PlaceholderHandler once it is signalled.
     */
    Bitmap[] bitmaps;
    private ImageView backgroundView;
    private Bitmap backgroundBitmap;
    Handler loadHandler;
    int[] imageSize;
    Dialog loadingDialog;
    List photoList;
    PrintPhotoEntity printPhoto;
    /**
     * Index in photoList of this card's first frame; frame i uses photoList entry photoIndex + i.
     */
    int photoIndex;
    /**
     * Passed to BitmapUtils.composePrintBackground when the card is saved.
     */
    int fragmentIndex;

    /**
     * Sends the whole photo list plus the activity's current selection, and uses the tapped
     * frame's view id as the request code.
     */
    private void startSelectPhoto(int id) {
        Intent intent = new Intent(getActivity(), SelectReplacablePhotosActivity.class);
        intent.putExtra("metaDataEntities", (Serializable) photoList);
        intent.putExtra("selectedMetaDataEntities", (Serializable) ((PuzzleEditActivity) getActivity()).getSelectedEntities());
        startActivityForResult(intent, id);
    }

    private void handleSelectResult(int index, int resultCode, Intent data) {
        // 200 is the result code SelectPhotoFragment sets when a photo is chosen; any other code
        // leaves the frame unchanged.
        if (resultCode == 200) {
            MetadataEntity entity = (MetadataEntity) data.getSerializableExtra("result");

            // Picking the photo already in this slot, matched by unique id, changes nothing and
            // skips the save.
            if (photoList.get(index + photoIndex) != null) {
                if (entity.getUniqueId().equals(((MetadataEntity) photoList.get(index + photoIndex)).getUniqueId())) {
                    return;
                }
            }

            // The view lets go of the old bitmap before it is recycled, so the view is never asked
            // to draw a recycled bitmap.
            puzzleViews[index].setImageBitmap(null);
            if (bitmaps[index] != null) {
                BitmapUtils.recycleBitmap(bitmaps[index]);
            }

            System.gc();


            // The slot in the shared list is replaced, and the new entity joins the activity's
            // selection unless an entity with the same unique id is already there.
            photoList.set(index + photoIndex, entity);
            if (isNotInList(((PuzzleEditActivity) getActivity()).getSelectedEntities(), entity)) {
                ((PuzzleEditActivity) getActivity()).getSelectedEntities().add(entity);
            }
            // Reloads on the main thread at the file size divided by scale, the same way
            // PhotoLoaderTask does.
            imageSize = BitmapUtils.getFileImageSize(((MetadataEntity) photoList.get(index + photoIndex)).getLocalPath());
            bitmaps[index] = ImageLoader.getInstance().loadBitmap(((MetadataEntity) photoList.get(index + photoIndex)).getLocalPath(), new Point(Math.round(imageSize[0]
                    / scale), Math.round(imageSize[1] / scale)));
            // Resets the placeholder's padding and CENTER scaling in case this frame was showing
            // the add-photo icon.
            puzzleViews[index].setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((float[]) matrixValues.get(index))[8] = 0.0F;
            puzzleViews[index].setPadding(0, 0, 0, 0);
            puzzleViews[index].setImageBitmap(bitmaps[index]);

            // Each replacement triggers a save of the whole card.
            saveAndFinish();
        }
    }

    /**
     * Linear scan by unique id, so distinct objects with equal ids count as the same photo; an
     * empty list gives true.
     */
    private boolean isNotInList(List list, MetadataEntity entity) {
        boolean result = true;
        for (int i = 0; i < list.size(); i++) {
            if (entity.getUniqueId().equals(((MetadataEntity) list.get(i)).getUniqueId())) {
                result = false;
                break;
            }
        }
        return result;
    }

    private void setupPuzzleViews() {
        // With no frames nothing is built, not even the background view, and the loading dialog is
        // never shown.
        if (photoNum > 0) {
            loadingDialog.show();
            puzzleViews = new PuzzleImageView[photoNum];
            matrixValues = printPhoto.getFloatList();
            matrices = new Matrix[photoNum];

            // Without stored values, a zeroed array is made for each frame and saved into
            // printPhoto, while every entry of matrices stays null.
            if (matrixValues == null) {
                matrixValues = new ArrayList();
                for (int i = 0; i < matrices.length; i++) {
                    float[] MatrixValue = new float[9];
                    matrixValues.add(MatrixValue);
                }
                printPhoto.setFloatList(matrixValues);
            } else {
                // Entries 2 and 5 of an Android Matrix are the X and Y translations, so stored
                // offsets are divided by scale inside the arrays themselves before use.
                for (int i = 0; i < matrixValues.size(); i++) {
                    matrices[i] = new Matrix();
                    float[] values = (float[]) matrixValues.get(i);
                    values[2] = values[2] / (scale);
                    values[5] = values[5] / (scale);
                    matrices[i].setValues(values);
                }
            }
            bitmaps = new Bitmap[photoNum];

            for (int i = 0; i < photoNum; i++) {
                puzzleViews[i] = new PuzzleImageView(getActivity(), matrices[i], (float[]) matrixValues.get(i), scale, this);

                // Sizes round up and margins round down; width 601 and x 101 at scale 2 give a 301
                // px frame starting at 50, which covers the scaled area.
                RelativeLayout.LayoutParams puzzleParams = new RelativeLayout.LayoutParams((int) Math.ceil(widths[i] / scale),
                        (int) Math.ceil(heights[i] / scale));
                puzzleParams.leftMargin = (int) Math.floor(xCoordinates[i] / scale);
                puzzleParams.topMargin = (int) Math.floor(yCoordinates[i] / scale);
                puzzleViews[i].setLayoutParams(puzzleParams);
                // the view id doubles as the request code when a replacement photo is picked
                puzzleViews[i].setId(i + 32);
                puzzleViews[i].setOnSingleTapListener(this);

                container.addView(puzzleViews[i]);
            }

            // The background is added after the frames, so RelativeLayout draws it above them.
            backgroundView = new ImageView(getActivity());
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            backgroundView.setLayoutParams(backgroundParams);
            container.addView(backgroundView);
            backgroundView.setImageBitmap(backgroundBitmap);

            // loadHandler must exist before the loader thread starts, because the thread posts to
            // it when done; created here, it binds to the main thread's looper.
            loadHandler = new PlaceholderHandler(this);

            Thread thread = new Thread(new PhotoLoaderTask(this));
            thread.start();
        }
    }

    /**
     * SaveHandler is created on the calling thread, which then receives the result of SaveTask.
     */
    public void saveAndFinish() {
        SaveHandler saveHandler = new SaveHandler(this);
        Thread thread = new Thread(new SaveTask(this, saveHandler));
        thread.start();
    }

    @Override
    public void onSingleTap(View view) {
        startSelectPhoto(view.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Subtracting 32 undoes the view id offset, so request code 34 maps back to frame 2.
        handleSelectResult(requestCode - 32, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must hold photoEntity, fragmentIndex, list, photoIndex and scale; if
        // photoEntity is missing, the next line fails.
        printPhoto = (PrintPhotoEntity) getArguments().getSerializable("photoEntity");
        photoNum = printPhoto.getPhotoNum();
        fragmentIndex = getArguments().getInt("fragmentIndex");
        photoList = (List) getArguments().getSerializable("list");
        photoIndex = getArguments().getInt("photoIndex");
        backgroundResId = printPhoto.getBackgroundResource();
        xCoordinates = printPhoto.getPhotoXcoordinates();
        yCoordinates = printPhoto.getPhotoYcoordinates();
        widths = printPhoto.getPhotoWidths();
        heights = printPhoto.getPhotoHeights();

        scale = getArguments().getFloat("scale");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_puzzle_edit, null);
        this.container = (RelativeLayout) view.findViewById(R.id.fragment_editprint_relativelayout);

        // The background is decoded at its resource height divided by scale, with -1 passed for
        // the width, and the container is then sized to the decoded bitmap.
        int height = BitmapUtils.getResourceImageSize(backgroundResId)[1];
        backgroundBitmap = BitmapUtils.decodeResourceScaled(getActivity(), backgroundResId, -1.0F, height / scale);
        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
        backgroundParams.width = backgroundBitmap.getWidth();
        backgroundParams.height = backgroundBitmap.getHeight();
        loadingDialog = new LoadingDialogBuilder(getActivity()).setMessage(getString(R.string.loading)).create();

        // The loading dialog has to exist before setupPuzzleViews, which shows it.
        setupPuzzleViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Each frame's view drops its bitmap before the bitmap is recycled, and the slot is then
        // cleared so no recycled bitmap stays reachable.
        for (int i = 0; i < photoNum; i++) {
            if (puzzleViews[i] != null) {
                puzzleViews[i].setImageBitmap(null);
            }

            while ((bitmaps[i] != null) && !bitmaps[i].isRecycled()) {
                bitmaps[i].recycle();
            }
            bitmaps[i] = null;

        }
        System.gc();
        super.onDestroyView();
    }
}
