/*
 * Lets the user edit a three-page card built from an XML template asset, then save it, preview it
 * or share it. onCreate reads the card and photo metadata from the intent, parses the template
 * into photoEntities, builds one PuzzleEditFragment per page and shows page 0 beside a horizontal
 * thumbnail strip. Page switching shares one pending FragmentTransaction held in a field: the
 * detach and show helpers queue work on it, and commitTransaction commits it and clears it. Save,
 * preview and share first require that no slot in metaDataEntities is null. When no shareUrl
 * exists yet, each goes through prepareShare, which renders the pages on a background thread
 * unless three saved paths already exist, and then zips the numbered card JPEGs and uploads them.
 * The button's operation code (0 from Share, 1 from download, 2 from preview) is passed on to the
 * callbacks.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.JsonWriter;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.adapter.PuzzleAdapter;
import com.selnotra.albume.bean.Card;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.bean.SnapShot;
import com.selnotra.albume.box.PuzzleEditFragment;
import com.selnotra.albume.parser.PrintPhotoXmlHandler;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.FileUtil;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.UploadParams;
import com.selnotra.albume.webService.request.AlbumUploadRequest;
import com.selnotra.albume.widget.CustomRecyclerView;
import com.selnotra.albume.widget.dialog.InputDialogBuilder;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder2;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PuzzleEditActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backView;
    private TextView downloadText;
    private TextView pageNumText;
    private TextView previewText;
    private TextView doneText;

    private CustomRecyclerView recyclerView;
    private PuzzleAdapter adapter;

    /**
     * Pending transaction shared by the show and detach helpers; null means none is open, and
     * commitTransaction sets it back to null after committing.
     */
    private FragmentTransaction transaction = null;
    private FragmentManager fragmentManager;

    private PuzzleEditFragment photoFragment;

    /**
     * One PuzzleEditFragment per template page, in page order, so that findFragment can map a
     * numeric tag straight to a list index.
     */
    private List fragments;
    /**
     * Tag of the page now shown. It is empty until the first showPage, so that first switch
     * detaches nothing.
     */
    private String currentTag = "";
    /**
     * One empty string per page, handed to the adapter.
     */
    private List placeholderTags;
    List photoEntities;
    List metaDataEntities;
    private List selectedMetaDataEntities;
    private Card card;
    private Intent intent;
    private ExecutorService executor;
    private float scale;
    int screenWidth;
    private int screenHeight;

    private boolean saved = false;
    String shareUrl;
    String customTitle;
    /**
     * Paths of the rendered page images. prepareShare treats a size of 3 as all pages rendered and
     * goes straight to upload, saveCard copies entry 0, and resetSavedCard empties the list.
     */
    List savedPaths;
    private List shareCardFiles;
    /**
     * Optional extra pair for the upload request. A null or empty key makes uploadShareCards use
     * the AlbumUploadRequest constructor without it, and the save and share buttons reset the key
     * to empty.
     */
    String requestKey, requestValue;

    /**
     * Shown by onClick before prepareShare starts; saveCard dismisses it if it is still showing.
     */
    Dialog loadingDialog;

    /**
     * Prefers the fragment the manager already holds under the tag. Otherwise it falls back to the
     * list entry at the tag parsed as an integer, so tags must be "0" to "2"; for example, tag "1"
     * yields fragments.get(1).
     */
    private Fragment findFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = (Fragment) fragments.get(Integer.parseInt(tag));
        }
        return fragment;
    }

    /**
     * Opens a fresh transaction, which skips the fade that ensureTransaction would set, and uses
     * the zero-based page number as the tag. The label shows the page one-based, so page 0 reads
     * "1/3".
     */
    void showPage(int pageNumber) {
        transaction = fragmentManager.beginTransaction();
        String tag = pageNumber + "";
        switchFragment(tag);

        pageNumText.setText((pageNumber + 1) + "/3");
    }

    /**
     * Reattaches a fragment that was detached earlier, or adds it to the container the first time
     * it is shown. A fragment that is already attached queues nothing.
     */
    private void showFragment(int containerId, Fragment fragment, String tag) {
        if (fragment != null) {
            if (fragment.isDetached()) {
                ensureTransaction();
                transaction.attach(fragment);
            } else if (!fragment.isAdded()) {
                ensureTransaction();
                transaction.add(containerId, fragment, tag);
            }
        }
    }

    /**
     * If the dialog actually became visible, DismissDialogRunnable is posted to run two seconds
     * later on a Handler bound to the calling thread's looper.
     */
    private void showDialog(Dialog dialog) {
        if (dialog != null) dialog.show();
        if (dialog != null && dialog.isShowing()) {
            Handler handler = new Handler();
            handler.postDelayed(new DismissDialogRunnable(this, dialog), 2000);
        }

    }

    /**
     * Queues a detach only for a fragment that is not already detached, so repeated switches do
     * not stack operations.
     */
    private void detachFragment(Fragment fragment) {
        if (fragment != null && !fragment.isDetached()) {
            ensureTransaction();
            transaction.detach(fragment);
        }
    }

    /**
     * With all three page images already rendered, the upload starts at once. Otherwise
     * PuzzleLayoutLoader runs on a new thread and is given a PuzzleEditHandler that carries the
     * same operation code.
     */
    void prepareShare(int operation) {
        if (savedPaths.size() == 3) {
            uploadShareCards(operation);
        } else {
            PuzzleEditHandler puzzleEditHandler = new PuzzleEditHandler(this, operation);
            new Thread(new PuzzleLayoutLoader(this, puzzleEditHandler)).start();
        }
    }

    /**
     * Collects the numbered card images, zips them into ShareCards.zip only when no archive of
     * that name exists, and uploads the archive under the card id.
     */
    private void uploadShareCards(int option) {
        shareCardFiles = listShareCards();
        // compress the files, and then upload them
        File shareCardsZip = new File(AppConfig.albumCardsDir + AppConfig.SEPARATOR + "ShareCards.zip");
        if (!shareCardsZip.exists())
            try {
                // An IOException here is only printed; the request below is still built with
                // whatever file is at that path.
                FileUtil.zipFiles(shareCardFiles, shareCardsZip);
            } catch (IOException e) {
                e.printStackTrace();
            }

        UploadParams params = new UploadParams();
        params.setCardId(card.getId());
        params.setFile(shareCardsZip);
        AlbumUploadRequest request;
        if (requestKey == null || requestKey.equals(""))
            request = new AlbumUploadRequest(params, 0, -1);
        else request = new AlbumUploadRequest(params, requestKey, requestValue, 0, -1);
        // The outcome goes to ShareResultCallback together with the operation code, so one upload
        // path serves share, save and preview.
        new WebServiceCall(request, new ShareResultCallback(this, option));
    }

    /**
     * Does nothing when the requested page is already current. Otherwise it queues a detach of the
     * previous page and the show of the new one, then commits both together in a single
     * transaction.
     */
    private void switchFragment(String tag) {
        if (!tag.equals(currentTag)) {
            String prevTag = currentTag;
            if (prevTag != null && !prevTag.equals(""))
                detachFragment(findFragment(prevTag));
            showFragment(R.id.fragment_container, findFragment(tag), tag);
            commitTransaction(tag);
            currentTag = tag;
        }
    }

    /**
     * Commits only when something was queued. Clearing the field afterwards makes the next
     * ensureTransaction open a new transaction.
     */
    private void commitTransaction(String tag) {
        if (transaction != null && !transaction.isEmpty()) {
            transaction.commit();
            currentTag = tag;
            transaction = null;
        }
    }

    /**
     * Shows the custom title if one is set, and the card title otherwise. The OK action sits on
     * the negative button and is handled by ShareDialogCallback with the url; cancel is on the
     * positive button and does nothing.
     */
    final void showShareDialog(String url) {
        InputDialogBuilder builder = new InputDialogBuilder(this);
        builder.setTitle(getString(R.string.snapshot_title));
        builder.setMessage(customTitle == null ? card.getTitle() : customTitle);
        builder.setNegativeButton(getString(R.string.ok), new ShareDialogCallback(this, url));
        builder.setPositiveButton(getString(R.string.cancle), null);
        builder.create().show();
    }

    private void initViews() {
        backView = (LinearLayout) findViewById(R.id.editprint_back);
        backView.setOnClickListener(this);

        downloadText = (TextView) findViewById(R.id.editprint_txt_down);
        downloadText.setOnClickListener(this);

        previewText = (TextView) findViewById(R.id.editprint_txt_preview);
        previewText.setOnClickListener(this);

        doneText = (TextView) findViewById(R.id.editprint_done);
        doneText.setText(R.string.Share);
        doneText.setOnClickListener(this);

        pageNumText = (TextView) findViewById(R.id.editprint_txt_pageNum);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_horizontal);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PuzzleEditActivity.this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which gives the sideways thumbnail
        // strip.
        linearLayoutManager.setOrientation(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Empties the Universal Image Loader memory cache before this screen loads its thumbnails.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Must run after initViews, because initData hands recyclerView to the adapter and writes to
     * pageNumText through showPage.
     */
    private void readIntentData() {
        intent = getIntent();
        metaDataEntities = (List) intent.getSerializableExtra("metaDataEntities");
        selectedMetaDataEntities = (List) intent.getSerializableExtra("selectedMetaDataEntities");
        initData();
    }

    private void initData() {

        screenWidth = MyApplication.getScreenWidth();
        screenHeight = MyApplication.getScreenHeight();
        photoEntities = new ArrayList();
        card = (Card) intent.getSerializableExtra("card");
        boolean loadSuccess = parseTemplate();
        // On a parse failure nothing below runs, so the fragments, the adapter and the executor
        // stay unset while the activity finishes.
        if (!loadSuccess) {
            finish();
            return;
        }
        // The first page's background image sets the scale used for every page.
        int backgroundIndex = ((PrintPhotoEntity) photoEntities.get(0)).getBackgroundResource();
        int[] photoSize = BitmapUtils.getResourceImageSize(backgroundIndex);

        // The background height is scaled by 20/19 in integer arithmetic, then divided by the
        // screen height minus two dip-sized bars. For example, a 1000 px height gives 1000*20/19 =
        // 1052. If the screen is 1920 px and the bars convert to 98 and 282 px, the scale is
        // 1052/1540 ≈ 0.68.
        scale = (float) (photoSize[1] * 20 / 19) / (float) (screenHeight - DisplayUtil.dipToPx(this, 49.0F) - DisplayUtil.dipToPx(this, 141.0F));

        fragments = new ArrayList();
        placeholderTags = new ArrayList<>();
        fragmentManager = getFragmentManager();
        // Page fragments are built only for a three-page template.
        if (photoEntities != null && photoEntities.size() == 3) {

            int photoIndex = 0;
            for (int i = 0; i < 3; i++) {
                placeholderTags.add("");
                photoFragment = new PuzzleEditFragment();
                Bundle arguments = new Bundle();

                arguments.putSerializable("photoEntity", (Serializable) photoEntities.get(i));
                arguments.putInt("fragmentIndex", i);
                arguments.putSerializable("list", (Serializable) metaDataEntities);
                arguments.putInt("photoIndex", photoIndex);
                arguments.putFloat("scale", scale);
                photoFragment.setArguments(arguments);
                fragments.add(photoFragment);

                // photoIndex accumulates each page's photo count, giving every fragment a running
                // offset into the shared list. For example, pages with 2, 3 and 1 photos get
                // offsets 0, 2 and 5.
                photoIndex += ((PrintPhotoEntity) photoEntities.get(i)).getPhotoNum();
            }
        }

        // A pool of two worker threads is handed to the adapter.
        int nThreads = 2;
        executor = (ExecutorService) Executors.newFixedThreadPool(nThreads);
        adapter = new PuzzleAdapter(this, placeholderTags, recyclerView, photoEntities, metaDataEntities, executor, scale);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new PuzzleItemDecoration(this));
        adapter.setOnItemClickListener(new PuzzleItemClickListener(this));

        // savedPaths must exist before any share action reads its size.
        savedPaths = new ArrayList();
        showPage(0);

    }

    /**
     * Fills photoEntities from the card's template asset through PrintPhotoXmlHandler. Any
     * exception, such as a missing asset or bad XML, is printed and reported as false. Clearing
     * the list first keeps a repeated parse from duplicating entries.
     */
    private boolean parseTemplate() {
        photoEntities.clear();
        try {
            InputStream inputStream = getAssets().open(card.getTemplate());
            InputSource inputSource = new InputSource(inputStream);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            PrintPhotoXmlHandler xmlHandler = new PrintPhotoXmlHandler(photoEntities);
            xr.setContentHandler(xmlHandler);
            xr.parse(inputSource);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Opens a transaction with a fade transition only when none is pending, so several queued
     * operations share one commit.
     */
    private FragmentTransaction ensureTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return transaction;
    }

    /**
     * Returns true at the first null slot in metaDataEntities; an empty list gives false.
     */
    private boolean hasEmptyEntity() {
        boolean found = false;
        for (int i = 0; i < metaDataEntities.size(); i++) {
            if (metaDataEntities.get(i) == null) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Copies the first rendered page to a JPEG named with the pattern yyyyMMdd_HHmmss, then writes
     * a JSON record with the same name in the snapshot directory. If the copy fails, the failure
     * dialog is shown. If the JSON write throws, the error is only printed and no dialog appears.
     */
    final void saveCard() {
        String filename = DateUtil2.formatWithPattern(new Date(), "yyyyMMdd_HHmmss");
        String path = AppConfig.albumCardsDir + AppConfig.SEPARATOR + filename + ".jpg";
        if (!copyFile((String) savedPaths.get(0), path)) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            LoadingDialogBuilder2 builder2 = new LoadingDialogBuilder2(this);
            builder2.setImageRes(R.drawable.cards_down_success);
            builder2.setMessage(getText(R.string.save_pic_failed));
            Dialog dialog = builder2.create();
            showDialog(dialog);
        } else {
            try {
                String metaDataPath = AppConfig.snapshotJsonDir + AppConfig.SEPARATOR + filename + ".json";
                File metaDataFile = new File(metaDataPath);
                if (!metaDataFile.exists()) {
                    metaDataFile.createNewFile();
                }
                FileOutputStream outputStream = new FileOutputStream(metaDataPath);
                // The record holds the thumbnail path, the card title, the timestamp and the share
                // url under the keys thumPath, title, time and url.
                JsonWriter writer = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.beginObject();
                writer.name("thumPath").value(path);
                writer.name("title").value(this.card.getTitle());
                writer.name("time").value(filename);
                writer.name("url").value(shareUrl);
                writer.endObject();
                writer.close();

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                LoadingDialogBuilder2 builder2 = new LoadingDialogBuilder2(this);
                builder2.setImageRes(R.drawable.cards_down_success);
                builder2.setMessage(getText(R.string.save_pic_success));
                Dialog dialog = builder2.create();
                showDialog(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses 0.jpg, the first numbered card image, as the thumbnail. Request code 16 brings the
     * preview's saved flag back through onActivityResult.
     */
    final void openPreview() {
        SnapShot snapShot = new SnapShot();
        snapShot.setThumnailPath(AppConfig.albumCardsDir + AppConfig.SEPARATOR + "0.jpg");
        snapShot.setTitle(card.getTitle());
        snapShot.setUrl(shareUrl);
        Intent intent = new Intent(PuzzleEditActivity.this, CloudWebviewActivity.class);
        intent.putExtra("snapShot", snapShot);
        intent.putExtra("saved", saved);
        startActivityForResult(intent, 16);
    }

    /**
     * Copies the file in 1 KB chunks, then broadcasts a media-scanner request for the copy. Any
     * exception returns false.
     */
    public boolean copyFile(String src, String dst) {
        try {
            int byteread = 0;
            InputStream inStream = new FileInputStream(src);
            FileOutputStream fs = new FileOutputStream(dst);
            byte[] buffer = new byte[1024];

            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            fs.close();
            inStream.close();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(dst);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            MyApplication.getAppContext().sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Forgets the upload result and the rendered pages, so the next action renders and uploads
     * again.
     */
    public void resetSavedCard() {
        shareUrl = null;
        saved = false;
        savedPaths.clear();
        adapter.clearSelection();
    }

    /**
     * Saves at most once until the flag is reset by resetSavedCard or replaced by the preview's
     * result.
     */
    public void saveOnce() {
        if (!saved) {
            saveCard();
            saved = true;
        }
    }

    /**
     * Counts upward from 0.jpg and stops at the first missing number, so a gap hides later files.
     * For example, with 0.jpg, 1.jpg and 3.jpg present, only the first two are returned.
     */
    public List listShareCards() {
        List files = new ArrayList();
        int index = 0;
        while (true) {
            String path = AppConfig.albumCardsDir + AppConfig.SEPARATOR + index + ".jpg";
            File file = new File(path);
            if (file.exists()) {
                files.add(file);
                index++;
            } else break;
        }
        return files;
    }

    public List getSelectedEntities() {
        return selectedMetaDataEntities;
    }

    /**
     * Only the preview is started for a result here. Its saved flag, false if absent, replaces the
     * local one, so a save done during preview is not repeated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        saved = data.getBooleanExtra("saved", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editprint_back:
                finish();
                break;
            case R.id.editprint_txt_down:
                if (hasEmptyEntity()) {
                    SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
                    builder.setTitle(getString(R.string.remind));
                    builder.setMessage(getString(R.string.path_not_fill_save_remind_info));
                    builder.setPositiveButton(getString(R.string.ok), null);
                    Dialog dialog = builder.create();
                    dialog.show();
                } else {
                    // Without a share url, the card must first be rendered and uploaded (operation
                    // 1); with one, saving happens at once.
                    if (shareUrl == null || shareUrl.equals("")) {
                        loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.saving_pic)).create();
                        loadingDialog.show();
                        requestKey = "";
                        prepareShare(1);
                    } else saveCard();
                }
                break;
            case R.id.editprint_txt_preview:
                if (hasEmptyEntity()) {
                    SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
                    builder.setTitle(getString(R.string.remind));
                    builder.setMessage(getString(R.string.path_not_fill_preview_remind_info));
                    builder.setPositiveButton(getString(R.string.ok), null);
                    Dialog dialog = builder.create();
                    dialog.show();
                } else {
                    // Operation 2 renders and uploads first, then previews; an existing url opens
                    // the preview directly.
                    if (shareUrl == null || shareUrl.equals("")) {
                        loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.snapshot_preview_prompt)).create();
                        loadingDialog.show();
                        prepareShare(2);
                    } else {
                        openPreview();
                    }
                }
                break;
            case R.id.editprint_done:
                if (hasEmptyEntity()) {
                    SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
                    builder.setTitle(getString(R.string.remind));
                    builder.setMessage(getString(R.string.path_not_fill_share_remind_info));
                    builder.setPositiveButton(getString(R.string.ok), null);
                    Dialog dialog = builder.create();
                    dialog.show();
                } else {
                    // if already generated share url then show share dialog directly
                    if (shareUrl == null || shareUrl.equals("")) {
                        loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).create();
                        loadingDialog.show();
                        requestKey = "";
                        prepareShare(0);
                    } else showShareDialog(shareUrl);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and readIntentData builds
        // its data on those views.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_print_edit);
        ImageLoader.getInstance().clearCache();
        initViews();
        readIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static page counters of SelectReplacablePhotosActivity, so the next editing
        // session starts from page 0.
        SelectReplacablePhotosActivity.currentPage = 0;
        SelectReplacablePhotosActivity.initialPage = 0;
    }

    @Override
    protected void onResume() {
        // Re-parses the template only when the list exists but is empty. A parse failure closes
        // the activity.
        if (photoEntities != null && photoEntities.size() == 0) {
            boolean loadSuccess = parseTemplate();
            if (!loadSuccess) {
                finish();
            }
        }
        super.onResume();
    }
}
