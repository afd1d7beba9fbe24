/*
 * Shows a full-screen, page-curl preview of the album's rendered pages and forwards the edited
 * album to ConfirmActivity. onCreate binds the views and reads the title, photo entities,
 * metadata, template and photo paths from the Intent. setupCurl then adds a CurlView fed by
 * PreviewPageProvider with those paths, and measures the first image to size the album frame and
 * compute page margins. The previous and next arrows move the curl view's index and page together.
 * loadPreviewPhotos is a static helper that builds a page list from numbered files in the album
 * temp directory.
 */
package com.selnotra.albume.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.AppConfig;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.util.pagecurl.CurlView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览页 - 仿书翻页效果
 */
public class PreviewActivity extends Activity implements View.OnClickListener {

    public static final String TAG = PreviewActivity.class.getSimpleName();
    
    private TextView doneView;

    private ImageView prevImageView;

    private ImageView nextImageView;

    private LinearLayout backLayout;

    private RelativeLayout curlContainer;
    
    private LinearLayout albumLayout;

    /** 相册标题 */
    private String title;

    /** 照片信息 */
    private List metaDataEntities;

    private List printPhotos;

    private List photoPaths;

    private TemEntity template;

    CurlView curlView;

    TextView pagerView;

    /** 页数 */
    int pageCount = 20;

    /** 屏幕宽度 */
    int screenWidth;
    
    /** 左右页margin */
    float marginLeft = 0, marginRight = 0;
    
    /**
     * Top and bottom margins, like left and right, are fractions of the screen size set in
     * setupCurl.
     */
    float marginTop = 0 , marginBottom = 0;
    
    private int screenHeight;

    /**
     * 加载本地已有的预览图
     */
    public static List loadPreviewPhotos() {
        // Collects 0.jpg, 1.jpg and so on from albumTempDir, stopping at the first missing index.
        // A gap therefore ends the list even when later files exist.
        String imagePath;
        List photos = new ArrayList();
        for (int i = 0; ; i++) {
            imagePath = AppConfig.albumTempDir + AppConfig.SEPARATOR + i + ".jpg";
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                Logger.debug(TAG, "--[ " + imagePath);
                photos.add(imagePath);
            } else {
                break;
            }
        }

        // An empty scan returns null rather than an empty list.
        if (photos == null || photos.size() == 0) {
            photos = null;
        } else {
            // 封面后和封底前各插入一个空白页
            photos.add(1, "");
            // Blank entries are placed after the cover and before the back cover. For example,
            // files 0–3 give [0, "", 1, 2, 3] and then [0, "", 1, 2, "", 3], while a single file
            // gives [0, "", ""].
            photos.add(photos.size() - 1, "");
        }

        return photos;
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.backLinearLayout);

        doneView = (TextView) findViewById(R.id.doneTextView);

        prevImageView = (ImageView) findViewById(R.id.prevImageView);

        nextImageView = (ImageView) findViewById(R.id.nextImageView);

        backLayout.setOnClickListener(this);
        doneView.setOnClickListener(this);
        prevImageView.setOnClickListener(this);
        nextImageView.setOnClickListener(this);

        curlContainer = (RelativeLayout) findViewById(R.id.pagecurl);

        pagerView = (TextView) findViewById(R.id.pagerTextView);
        
        albumLayout = (LinearLayout) findViewById(R.id.albumLinearLayout);
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        // printPhotos and metaDataEntities are not changed here. onClick passes them on to
        // ConfirmActivity under the same keys.
        printPhotos = (ArrayList) getIntent().getSerializableExtra("PrintPhotoEntities");
        metaDataEntities = (ArrayList) getIntent().getSerializableExtra("metaDataEntities");
        template = (TemEntity) getIntent().getSerializableExtra("tem");
        // photoPaths feeds the page provider, and setupCurl reads its first entry, so the list
        // must be non-empty.
        photoPaths = getIntent().getStringArrayListExtra("Photos");
    }

    private void setupCurl() {
        int index = 0;
        // If the previous instance handed over a non-configuration value, it becomes the starting
        // page index. Otherwise the preview opens at index 0.
        if (getLastNonConfigurationInstance() != null) {
            index = (Integer) getLastNonConfigurationInstance();
        }
        curlView = new CurlView(this);
        curlContainer.addView(curlView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        curlView.setPageProvider(new PreviewPageProvider(this, photoPaths));
        curlView.setSizeChangedObserver(new PreviewViewModeListener(this));
        curlView.setCurrentIndex(index); // 起始页
        curlView.setBackgroundColor(0xF1F1F1);
        
        screenWidth = MyApplication.getScreenWidth();
        screenHeight = MyApplication.getScreenHeight();
        pageCount = 24;
        
        // The first page image is decoded at full size to set the dimensions: two of its widths
        // side by side form a spread. It is recycled as soon as it has been measured.
        Bitmap b  = BitmapUtils.decodeFile((String) photoPaths.get(0));
        float pageWidth = b.getWidth() * 2;
        float pageHeight = b.getHeight();
        b.recycle();
        
        // Each margin is the leftover space on one side as a fraction of the screen. For example,
        // a 1080-wide screen and a 400-wide page give (1080 − 800) / 2 / 1080 ≈ 0.13; a spread
        // wider than the screen gives a negative value.
        marginLeft = marginRight = (( (float) screenWidth - pageWidth ) / 2) / screenWidth;
        marginTop = marginBottom = (( (float) screenHeight - pageHeight ) / 2) / screenHeight;
        
        Logger.debug(TAG, String.format("left:%.02f right:%.02f top:%.02f bottom:%.02f" ,
                marginLeft, marginRight, marginTop, marginBottom));
        
        ViewGroup.LayoutParams params = albumLayout.getLayoutParams();
        // The album frame is 48 px larger than the spread in each dimension.
        params.width = (int) pageWidth + 48;
        params.height = (int) pageHeight + 48;
        albumLayout.setLayoutParams(params);
        
    }

    /**
     * 缩放原图
     */
    public Bitmap scaleBitmap(Bitmap pBitmap, int pNewWidth, int pNewHeight, boolean pReflect) {
        // Returns a new bitmap scaled to the target size and recycles the input, so callers must
        // not use pBitmap afterwards. A null input yields null.
        if (pBitmap == null) {
            return null;
        }

        int w = pBitmap.getWidth();
        int h = pBitmap.getHeight();

        Matrix matrix = new Matrix();

        // Passing -1 for one dimension keeps the aspect ratio. For example, a 300x400 bitmap with
        // height 200 and width -1 scales both axes by 0.5, giving 150x200.
        if (pNewWidth == -1) {
            // on fixed height
            float newSizeF = ((float) pNewHeight) / ((float) h);
            // When one side is fixed, reflecting negates the shared factor, so both axes flip.
            // When both sides are given, only the x factor is negated.
            if (pReflect) {
                newSizeF = -newSizeF;
            }
            matrix.postScale(newSizeF, newSizeF);
        } else if (pNewHeight == -1) {
            // on fixed width
            float newSizeF = ((float) pNewWidth) / ((float) w);
            if (pReflect) {
                newSizeF = -newSizeF;
            }
            matrix.postScale(newSizeF, newSizeF);
        } else {
            // on both not null
            float newXSizeF = ((float) pNewWidth) / ((float) w);
            float newYSizeF = ((float) pNewHeight) / ((float) h);
            if (pReflect) {
                newXSizeF = -newXSizeF;
            }
            matrix.postScale(newXSizeF, newYSizeF);
        }

        // Filtering is turned on, so the scaled pixels are smoothed.
        Bitmap scaledBitmap = Bitmap.createBitmap(pBitmap, 0, 0, w, h, matrix, true);

        if(pBitmap != null & !pBitmap.isRecycled())
            pBitmap.recycle();
        System.gc();
        return scaledBitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Forwards the same title, entities and template to ConfirmActivity, and this activity
            // stays on the back stack.
            case R.id.doneTextView:
                Intent confirmIntent = new Intent(this, ConfirmActivity.class);

                confirmIntent.putExtra("title", title);
                confirmIntent.putExtra("PrintPhotoEntities", (Serializable) printPhotos);
                confirmIntent.putExtra("metaDataEntities", (Serializable) metaDataEntities);
                confirmIntent.putExtra("tem", template);

                startActivity(confirmIntent);

                break;
            case R.id.backLinearLayout:
                finish();
                break;

            case R.id.prevImageView:
                // The index and the page both move by one so that the curl view's two counters
                // stay in step.
                curlView.setCurrentIndex(curlView.getCurrentIndex() - 1);
                curlView.setCurrPage(curlView.getCurrPage() - 1);
                break;

            case R.id.nextImageView:
                curlView.setCurrentIndex(curlView.getCurrentIndex() + 1);
                curlView.setCurrPage(curlView.getCurrPage() + 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_preview);

        initViews();

        // Must run before setupCurl, which reads photoPaths.
        readIntentExtras();

        setupCurl();
    }
}
