/*
 * Edits one page of a print. It draws the template background scaled down by scale, places a
 * tappable photo view at each slot's template coordinates, and may add a text view for the title
 * or content. This page's photos are the entries of metadataList starting at photoIndex. A
 * BitmapLoadTask thread decodes them, and PrintEditRefreshHandler then shows each one or a
 * placeholder and adds the text view. Tapping a photo or the text starts a picker or editor for a
 * result with request code 32 + slot or 16. Each result updates the page data and starts
 * ContentGenerateTask, which ends in LoadCompleteHandler.
 */
package com.selnotra.albume.box;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.PrintEditActivity;
import com.selnotra.albume.activity.PrintEditTitleAndContentActivity;
import com.selnotra.albume.activity.SelectReplacablePhotosActivity;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.view.imageview.OnSingleTapListener2;
import com.selnotra.albume.widget.view.imageview.PuzzleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrintEditFragment extends Fragment implements View.OnClickListener, OnSingleTapListener2 {
    /**
     * Number of photo slots on this page, taken from the template entity.
     */
    int photoNum;
    /**
     * Scratch width and height holder, reused by the background measurement and by every photo
     * load.
     */
    int[] photoSize;
    /**
     * Photo metadata shared across pages. This page's slots are the indexes photoIndex to
     * photoIndex + photoNum - 1, and a null entry means an empty slot.
     */
    List metadataList;
    /**
     * 背景图片资源id
     */
    private int backgroundResource;
    /**
     * 照片x坐标值数组
     */
    private int[] photoXs;
    /**
     * 照片y坐标值数组
     */
    private int[] photoYs;
    /**
     * 照片宽度数组
     */
    private int[] photoWidths;
    /**
     * 照片高度数组
     */
    private int[] photoHeights;
    private TextView remindText;
    String title;
    PrintPhotoEntity photoEntity;
    int photoIndex;
    private RelativeLayout container;
    private float density;
    /**
     * Shown while photos load, and dismissed by both PrintEditRefreshHandler and
     * LoadCompleteHandler.
     */
    Dialog loadingDialog;
    /**
     * One bitmap per slot, null until loaded. Each bitmap is recycled when it is replaced and when
     * the view is destroyed.
     */
    Bitmap[] bitmaps;
    /**
     * 文字颜色
     */
    private String textColor;
    /**
     * 文字大小
     */
    private int textSize;
    private int[] textXs, textYs, textWidths;
    private int textAlign;
    private Matrix[] matrices;
    private List matrixValues;
    PuzzleImageView[] photoViews;
    /**
     * Divisor from template pixels to on-screen pixels; every template coordinate and size is
     * divided by it.
     */
    float scale;
    private int position;
    TextView contentText;
    /**
     * Value 0 marks the title page, whose text edits the print title and whose remind text asks
     * for a title change.
     */
    int fragmentIndex;
    /**
     * Assigned in setupPhotos before the loader thread starts.
     */
    Handler updateHandler;

    /**
     * 处理返回的图片，进行载入和缩放处理
     *
     * @param index
     *            第几张图片
     * @param resultCode
     *            返回码
     * @param data
     *            照片信息
     */
    private void handlePhotoResult(int index, int resultCode, Intent data) {
        // Only result code 200 is acted on; any other result leaves the slot unchanged.
        if (resultCode == 200) {
            MetadataEntity metaData = (MetadataEntity) data.getSerializableExtra("result");
            // Picking the photo already in this slot, matched by unique id, changes nothing.
            if (metadataList.get(photoIndex + index) != null
                    && metaData.getUniqueId().equals(((MetadataEntity) metadataList.get(photoIndex + index)).getUniqueId())) {
                return;
            }
            // The view is detached before recycling, so it never draws a recycled bitmap.
            photoViews[index].setImageBitmap(null);
            if (bitmaps[index] != null) {
                BitmapUtils.recycleBitmap(bitmaps[index]);
            }
            System.gc();
            metadataList.set(photoIndex + index, metaData);
            // The pick is added to the activity's selected list only when its id is not already
            // there, so the list never holds a duplicate id.
            if (isEntityAbsent(((PrintEditActivity) getActivity()).getSelectedMetaData(), metaData)) {
                ((PrintEditActivity) getActivity()).getSelectedMetaData().add(metaData);
            }
            // The decode size matches BitmapLoadTask: the file size divided by scale.
            photoSize = BitmapUtils.getFileImageSize(((MetadataEntity) metadataList.get(photoIndex + index)).getLocalPath());
            bitmaps[index] = ImageLoader.getInstance().loadBitmap(((MetadataEntity) metadataList.get(photoIndex + index))
                    .getLocalPath(), new Point(Math.round(photoSize[0] / scale), Math.round(photoSize[1] / scale)));
            // Switches from the placeholder's centered, padded look to a center crop with no
            // padding.
            photoViews[index].setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((float[]) matrixValues.get(index))[8] = 0;
            photoViews[index].setPadding(0, 0, 0, 0);
            photoViews[index].setImageBitmap(bitmaps[index]);
            // After the swap, the remind text is recomputed and the final print is composed again.
            updateRemindText();
            loadBitmaps();
        }
    }

    /**
     * 判断选择的照片是否被用过
     *
     * @param selectedEntity
     *            已经用过的照片集合
     * @param currentEntity
     *            当前选择的照片
     * @return 未被用过时返回true
     */
    private boolean isEntityAbsent(List selectedEntity, MetadataEntity currentEntity) {
        // Linear scan by unique id; an empty list yields true.
        boolean flag = true;
        for (int i = 0; i < selectedEntity.size(); i++) {
            if (currentEntity.getUniqueId().equals(((MetadataEntity) selectedEntity.get(i)).getUniqueId())) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 初始化照片
     */
    private void setupPhotos() {
        // A page without photo slots skips loading and builds its text view at once; otherwise the
        // text view is added by PrintEditRefreshHandler after loading.
        if (photoNum > 0) {
            loadingDialog.show();
            photoViews = new PuzzleImageView[photoNum];
            // Matrix values are kept on the template entity, so they persist between visits to
            // this page.
            matrixValues = photoEntity.getFloatList();
            matrices = new Matrix[photoNum];
            // On the first visit, nine zeros are stored per slot and the matrices array stays all
            // null.
            if (matrixValues == null) {
                matrixValues = new ArrayList();
                for (int i = 0; i < matrices.length; i++) {
                    float v[] = new float[9];
                    matrixValues.add(v);
                }
                photoEntity.setFloatList(matrixValues);
            } else {
                for (int i = 0; i < matrixValues.size(); i++) {
                    matrices[i] = new Matrix();
                    float[] value = (float[]) matrixValues.get(i);
                    // Indexes 2 and 5 are the translation entries of an Android Matrix value
                    // array. They are converted to screen pixels by dividing by scale, in place on
                    // the stored arrays.
                    value[2] = value[2] / scale;
                    value[5] = value[5] / scale;
                    matrices[i].setValues(value);
                }
            }

            bitmaps = new Bitmap[photoNum];
            for (int i = 0; i < photoNum; i++) {
                photoViews[i] = new PuzzleImageView(getActivity(), matrices[i], (float[]) matrixValues.get(i), scale, this);
                // Size is rounded up and position rounded down. With scale 2, a width of 301 gives
                // 151 and an x of 301 gives 150, so the view covers at least the template area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) Math.ceil(photoWidths[i] / scale),
                        (int) Math.ceil(photoHeights[i] / scale));
                params.leftMargin = (int) Math.floor(photoXs[i] / scale);
                params.topMargin = (int) Math.floor(photoYs[i] / scale);
                photoViews[i].setLayoutParams(params);
                // The id 32 + slot doubles as the picker's request code, and onActivityResult
                // subtracts 32 to recover the slot. Id 16 belongs to the text view.
                photoViews[i].setId(32 + i);
                photoViews[i].setOnSingleTapListener(this);
                container.addView(photoViews[i]);
            }
            // The handler is created before the thread, which reads updateHandler when it
            // finishes.
            updateHandler = new PrintEditRefreshHandler(this);
            new Thread(new BitmapLoadTask(this)).start();
        } else {
            setupTextView();
        }
    }

    final void setupTextView() {
        // Only the template's first text area is used; a template without one gets no text view.
        if (textXs != null && textXs.length > 0) {
            // The width comes from the template and the height is fixed at 60 dp.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams((int) (textWidths[0] / scale),
                    DisplayUtil.dipToPx(getActivity(), 60.0F));
            contentText = new TextView(getActivity());
            contentText.setGravity(textAlign);
            relParams.setMargins((int) (textXs[0] / scale), (int) (textYs[0] / scale), 0, 0);
            contentText.setLayoutParams(relParams);
            if (textColor != null) {
                contentText.setTextColor(Color.parseColor(textColor));
            } else {
                contentText.setTextColor(getResources().getColor(R.color.print_edit_content_text));
            }
            container.addView(contentText);
            // Empty text shows the hint at 13 sp. Otherwise the template size (40 when unset) is
            // divided by density and scale, since setTextSize takes sp; for example, 40 / (2 × 2)
            // gives 10.
            if (photoEntity.getText() == null || "".equals(photoEntity.getText())) {
                contentText.setTextSize(DisplayUtil.spToPx(getActivity(), 13.0F) / density);
            } else {
                contentText.setText(photoEntity.getText());
                contentText.setTextSize((textSize > 0 ? textSize : 40) / (density * scale));
            }
            contentText.setId(16);
            contentText.setHint(R.string.print_edit_content);
            contentText.setHintTextColor(getResources().getColor(R.color.print_edit_text));
            contentText.setOnClickListener(this);
        }
        // On the title page, this overrides any remind text set earlier.
        if (fragmentIndex == 0) {
            remindText.setText(R.string.print_edit_click_to_change_title);
        }
    }

    final void updateRemindText() {
        // An empty slot asks the user to add a photo; when every slot is filled, it asks them to
        // change one.
        if (hasEmptyPhoto()) {
            remindText.setText(R.string.print_edit_click_to_add);
        } else {
            remindText.setText(R.string.print_edit_click_to_change);
        }
    }

    @Override
    public void onSingleTap(View v) {
        launchPhotoSelector(v.getId());
    }

    /**
     * The request code is the tapped view's id, so the result can be mapped back to its slot.
     */
    private void launchPhotoSelector(int resCode) {
        Intent intent = new Intent(getActivity(), SelectReplacablePhotosActivity.class);
        intent.putExtra("metaDataEntities", (Serializable) metadataList);
        intent.putExtra("selectedMetaDataEntities", (Serializable) ((PrintEditActivity) getActivity()).getSelectedMetaData());
        intent.putExtra("fromPrint", true);
        startActivityForResult(intent, resCode);
    }

    public boolean hasEmptyPhoto() {
        boolean result = false;
        // Returns true as soon as any slot in this page's range is null, and false when photoNum
        // is 0.
        for (int i = 0; i < photoNum; i++) {
            if (metadataList.get(photoIndex + i) == null) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Composes the final print in the background, and LoadCompleteHandler handles the resulting
     * path.
     */
    public void loadBitmaps() {
        Handler handler = new LoadCompleteHandler(this);
        new Thread(new ContentGenerateTask(this, handler)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 16 is the text view's id; every other code is treated as a photo slot numbered from
        // 32.
        if (requestCode == 16) {
            if (resultCode == 200) {
                String finalContent = data.getStringExtra("result");
                // On the title page, the activity's title is updated as well.
                if (fragmentIndex == 0) {
                    ((PrintEditActivity) getActivity()).setTitle(finalContent);
                }
                contentText.setText(finalContent);
                if (textColor != null) {
                    contentText.setTextColor(Color.parseColor(textColor));
                } else {
                    contentText.setTextColor(getResources().getColor(R.color.print_edit_content_text));
                }
                contentText.setTextSize((textSize > 0 ? textSize : 40) / (density * scale));
                // The text is stored on the entity, so composition and later visits use it.
                photoEntity.setText(finalContent);
                loadBitmaps();
            }
        } else {
            // For example, request code 33 maps to slot 1.
            int index = requestCode - 32;
            handlePhotoResult(index, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The text view opens the editor with its current text, as "title" on page 0 and "content"
        // otherwise; any other id is a photo slot.
        if (id == 16) {
            Intent intent = new Intent(getActivity(), PrintEditTitleAndContentActivity.class);
            String editType = (fragmentIndex == 0) ? "title" : "content";
            intent.putExtra("tem_index", position);
            intent.putExtra("edit_type", editType);
            intent.putExtra("content", contentText.getText());
            startActivityForResult(intent, id);
        } else {
            launchPhotoSelector(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Every argument read here must be present; photoEntity is used at once, without a null
        // check.
        position = arguments.getInt("position");
        title = arguments.getString("title");
        photoEntity = (PrintPhotoEntity) arguments.getSerializable("photoEntity");
        photoNum = photoEntity.getPhotoNum();
        fragmentIndex = arguments.getInt("fragmentIndex");
        metadataList = (List) arguments.getSerializable("list");
        photoIndex = arguments.getInt("photoIndex");
        backgroundResource = photoEntity.getBackgroundResource();
        photoXs = photoEntity.getPhotoXcoordinates();
        photoYs = photoEntity.getPhotoYcoordinates();
        photoWidths = photoEntity.getPhotoWidths();
        photoHeights = photoEntity.getPhotoHeights();
        textColor = photoEntity.getTextColor();
        textSize = photoEntity.getTextSize();
        textXs = photoEntity.getTextXcoordinates();
        textYs = photoEntity.getTextYcoordinates();
        textWidths = photoEntity.getTextWidths();
        textAlign = photoEntity.getTextViewAlign();
        // On the title page, the page text is always replaced by the title argument.
        if (fragmentIndex == 0) {
            photoEntity.setText(title);
        }
        // Scale must be set before onCreateView, which divides every template measure by it.
        scale = getArguments().getFloat("scale");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_print_edit, null);
        this.container = (RelativeLayout) view.findViewById(R.id.fragment_editprint_relativelayout);
        // The template background's pixel size. Its height divided by scale is the decode target
        // for the scaled background.
        photoSize = BitmapUtils.getResourceImageSize(backgroundResource);
        int height = photoSize[1];
        Bitmap bitmap = BitmapUtils.decodeResourceScaled(getActivity(), backgroundResource, -1.0F, height / scale);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        this.container.setBackgroundDrawable(drawable);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
        // The container takes the decoded bitmap's size, so template coordinates divided by scale
        // line up with the background.
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        remindText = (TextView) view.findViewById(R.id.fragment_editprint_txt_remind);
        // scaledDensity is the divisor that converts pixel text sizes into sp for setTextSize.
        density = getResources().getDisplayMetrics().scaledDensity;
        // The dialog must exist before setupPhotos, which shows it.
        loadingDialog = new LoadingDialogBuilder(getActivity()).setMessage(getString(R.string.generating)).create();
        setupPhotos();
        return view;
    }

    @Override
    public void onDestroyView() {
        // When photoNum is 0, the loop does not run, so the unassigned arrays are never touched.
        for (int i = 0; i < photoNum; i++) {
            if (photoViews[i] != null) {
                photoViews[i].setImageBitmap(null);
            }
            // The loop ends once isRecycled reports true after a recycle call.
            while (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                bitmaps[i].recycle();
            }
            bitmaps[i] = null;
        }
        System.gc();
        super.onDestroyView();
    }

}
