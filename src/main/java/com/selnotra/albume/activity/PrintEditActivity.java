/*
 * Lets the user edit a 22-page print album and then preview or print it. The template's XML asset
 * is parsed into page entities, and one PrintEditFragment is built for each page. A horizontal
 * strip shows the pages, and one page fragment at a time is swapped into a single container. The
 * helpers share one pending FragmentTransaction field, and currentTag records which page is shown.
 * initViews must run before initData, because the adapter needs the recycler view, and setPage(0)
 * runs only after the fragments exist. Preview and print are refused while any element slot is
 * still null.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.AppConfig;
import com.selnotra.albume.adapter.PrintEditAdapter;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.box.PrintEditFragment;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.parser.PrintPhotoXmlHandler;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.widget.CustomRecyclerView;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 编辑印刷界面
 * 
 */
public class PrintEditActivity extends BaseActivity implements View.OnClickListener {

    Intent intent;

    TemEntity template;

    /**
     * Filled by loadTemplate through PrintPhotoXmlHandler, and refilled in place on each reload
     * rather than replaced.
     */
    List photoEntities; // 相册页面集

    private List fragmentTags; // 页面标记集

    /**
     * Indexed by page number from 0 to 21, so getFragment can fall back to the entry at the index
     * parsed from a tag.
     */
    private List fragments; // fragment 集

    /**
     * Ratio of the template's pixel width (3189 or 3281) to the usable screen width; it stays 0
     * when position is outside 1 to 6.
     */
    private float scale;

    private int screenWidth;

    private LinearLayout backLayout;

    private TextView downView;

    private TextView previewView;

    private TextView doneView;

    private TextView pageNumView;

    private CustomRecyclerView recyclerView; // 横向列表控件

    private PrintEditAdapter photoAdapter;

    private FragmentManager fragmentManager;

    /**
     * The pending transaction shared by the attach, detach and commit helpers; null means none is
     * open.
     */
    private FragmentTransaction transaction = null;

    /**
     * Tag of the page on screen, which is its index as a string; the empty string means no page
     * has been shown yet, so switchTo skips the detach.
     */
    public String currentTag = "";

    private PrintEditFragment pageFragment;

    List metaDataEntities; // 元素

    private List selectedMetaDataEntities; // 已经选过的元素

    String title; // 相册标题

    private ExecutorService executor;

    /**
     * Comes from the "position" extra, default 0; it picks the scale and is handed to every
     * fragment and to the adapter.
     */
    private int position; // 当前模板样式
    
    /**
     * Page 0 is the cover, page 21 is the back, and pages 1 to 20 are labelled as, for example,
     * "5/20". A transaction is opened first, so the helpers reuse it instead of creating their
     * own.
     */
    void setPage(int position) {
        transaction = fragmentManager.beginTransaction();
        switchTo(position + "");
        if (position == 0) {
            pageNumView.setText(getString(R.string.edit_cover));
        } else if (position == 21) {
            pageNumView.setText(getString(R.string.edit_back));
        } else {
            pageNumView.setText(position + "/20");
        }
    }

    // 将fragment添加入栈并刷新视图
    private void attachOrAddFragment(int containerViewId, Fragment fragment, String tag) {
        // A detached fragment is re-attached and a never-added one is added under its tag; a
        // fragment already attached leaves the transaction untouched.
        if (fragment != null) {
            if (fragment.isDetached()) {
                beginTransactionIfNeeded();
                transaction.attach(fragment);
            } else if (!fragment.isAdded()) {
                beginTransactionIfNeeded();
                transaction.add(containerViewId, fragment, tag);
            }
        }
    }

    private void detachFragment(Fragment fragment) {
        if (fragment != null) {
            if (!fragment.isDetached()) {
                beginTransactionIfNeeded();
                transaction.detach(fragment);
            }
        }
    }

    /**
     * The tag must be a numeric string from 0 to 21, because Integer.parseInt turns it into an
     * index into fragments when the manager has no fragment under that tag.
     */
    private Fragment getFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = (Fragment) fragments.get(Integer.parseInt(tag));
        }
        return fragment;
    }

    /**
     * Does nothing when the requested page is already shown; otherwise it detaches the old page,
     * attaches the new one and commits both in one transaction.
     */
    private void switchTo(String tag) {
        if (!tag.equals(currentTag)) {
            if (currentTag != null && !currentTag.equals("")) {
                detachFragment(getFragment(currentTag));
            }
            attachOrAddFragment(R.id.fragment_container, getFragment(tag), tag);
            commitTransaction(tag);
            // Set even when commitTransaction skipped an empty transaction, so a repeat call for
            // the same page stays a no-op.
            currentTag = tag;
        }
    }

    private void commitTransaction(String tag) {
        // Only a non-empty transaction is committed; clearing the field afterwards makes the next
        // helper call open a fresh one.
        if (transaction != null && !transaction.isEmpty()) {
            transaction.commit();
            currentTag = tag;
            transaction = null;
        }
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.editprint_back);
        backLayout.setOnClickListener(this);

        downView = (TextView) findViewById(R.id.editprint_txt_down);
        // The download action is hidden, and the done button is relabelled as print.
        downView.setVisibility(View.GONE);

        previewView = (TextView) findViewById(R.id.editprint_txt_preview);
        previewView.setOnClickListener(this);

        doneView = (TextView) findViewById(R.id.editprint_done);
        doneView.setText(R.string.print);
        doneView.setOnClickListener(this);

        pageNumView = (TextView) findViewById(R.id.editprint_txt_pageNum);
    	recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initData() {
        screenWidth = MyApplication.getScreenHeight();
        intent = getIntent();
        position = intent.getIntExtra("position", 0);

        template = (TemEntity) intent.getSerializableExtra("tem");
        photoEntities = new ArrayList();

        // 加载页面
        for (int i = 1; i <= 3; i++) {
            if (loadTemplate() == true) {
                break;
            }
        }

        // 页面配置
        switch (position) {
            case 1:
            case 2:
            case 3:
                scale = 3189f
                        / (screenWidth - DisplayUtil.dipToPx(this, 49) - DisplayUtil
                                .dipToPx(this, 141));
                break;
            case 4:
            case 5:
            case 6:
                scale = 3281f
                        / (screenWidth - DisplayUtil.dipToPx(this, 49) - DisplayUtil
                                .dipToPx(this, 141));
                break;
            default:
                break;
        }

        metaDataEntities = (List) intent.getSerializableExtra("metaDataEntities"); // 属性元素
        selectedMetaDataEntities = (List) intent
                .getSerializableExtra("selectedMetaDataEntities"); // 已经选过的属性元素
        title = intent.getStringExtra("title");

        // fragment appearance
        fragments = new ArrayList();
        fragmentTags = new ArrayList();
        fragmentManager = getFragmentManager();
        // Fragments are built only when exactly 22 pages were parsed; otherwise fragments and
        // fragmentTags stay empty.
        if (photoEntities != null && photoEntities.size() == 22) {
            int photoIndex = 0;
            for (int i = 0; i < 22; i++) {
                fragmentTags.add("");
                pageFragment = new PrintEditFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("title", title);
                bundle.putSerializable("photoEntity", (Serializable) photoEntities.get(i));
                bundle.putInt("fragmentIndex", i);
                bundle.putSerializable("list", (Serializable) metaDataEntities);
                // Each page receives the number of photos on all pages before it; with photo
                // counts 1, 4, 2 the pages get 0, 1 and 5.
                bundle.putInt("photoIndex", photoIndex);
                bundle.putFloat("scale", scale);
                pageFragment.setArguments(bundle);
                fragments.add(pageFragment);
                photoIndex += ((PrintPhotoEntity) photoEntities.get(i)).getPhotoNum();
            }
        }

        // The two worker threads are handed to the adapter for its background work.
        executor = Executors.newFixedThreadPool(2);
        photoAdapter = new PrintEditAdapter(PrintEditActivity.this, fragmentTags, recyclerView,
                photoEntities, metaDataEntities, executor, scale, position);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addItemDecoration(new PrintEditItemDecoration(PrintEditActivity.this));
        photoAdapter.setOnItemClickListener(new PrintEditItemClickListener(PrintEditActivity.this));

    }

    /**
     * 加载相册页面
     */
    private boolean loadTemplate() {
        // Clearing first keeps a retry from appending a second copy of the pages, because the
        // handler adds to this list as it parses.
        photoEntities.clear();
        boolean flag = true;
        try {
            // The asset file name comes from the template passed in the intent.
            InputStream is = getAssets().open(template.getTemplate()); // 文件名
            InputSource source = new InputSource(is);
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            // 得到解析xml的核心类
            XMLReader xmlReader = parser.getXMLReader();
            // 注册事件处理器
            xmlReader.setContentHandler(new PrintPhotoXmlHandler(photoEntities));
            xmlReader.parse(source);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Opens the shared transaction lazily with a fade transition, and only when none is pending.
     */
    private FragmentTransaction beginTransactionIfNeeded() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return transaction;
    }

    private void showPreviewLoading() {
        final Dialog loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).create();
        // The dialog cannot be cancelled, so the user waits until PreviewLaunchRunnable, which
        // receives this dialog, finishes on its own thread.
        loadingDialog.setCancelable(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        Thread upload = new Thread(new PreviewLaunchRunnable(this, loadingDialog));
        upload.start();
    }

    /*
     * 检查预览文件是否都存在
     */
    final boolean allPreviewsExist() {
        // Checks albumTempDir/<index>.jpg for every page index and returns false at the first
        // missing file; with no fragments it returns true.
        boolean flag = false;

        for (int i = 0; i < fragments.size(); i++) {
            String previewPath = AppConfig.albumTempDir + AppConfig.SEPARATOR + i + ".jpg";
            File file = new File(previewPath);
            if (!file.exists()) {
                return flag;
            }
        }
        flag = true;
        return flag;
    }

    /*
     * 检查是否有为空的链接路径
     */
    private boolean hasEmptyPath() {
        // A null entry marks an element slot that still has no picture chosen.
        boolean flag = false;

        for (int i = 0; i < metaDataEntities.size(); i++) {
            if (metaDataEntities.get(i) == null) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 刷新照片选择列表
     */
    public void refreshPhotos() {
        // Redraws the whole strip rather than a single item.
        photoAdapter.notifyDataSetChanged();
    }

    public List getSelectedMetaData() {
        return selectedMetaDataEntities;
    }

    /**
     * 退出确认提示框
     */
    private void confirmQuit() {
        // The negative button, labelled yes, runs ExitConfirmListener, while the positive button,
        // labelled no, only closes the dialog.
        new SimpleDialogBuilder(PrintEditActivity.this).setTitle(getString(R.string.remind))
                .setMessage(getString(R.string.quit_print_edit_remind_info))
                .setNegativeButton(getString(R.string.yes), new ExitConfirmListener(PrintEditActivity.this))
                .setPositiveButton(getString(R.string.no), null).create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.editprint_back:
                confirmQuit();
                break;

            // preview
            case R.id.editprint_txt_preview:
              // Preview is blocked with a reminder until every slot is filled, and no loading
              // dialog is shown.
              if (hasEmptyPath()) {	// 有空白未选图片，提示
              	new SimpleDialogBuilder(this)
	              	.setTitle(getString(R.string.remind))
	              	.setMessage(getString(R.string.path_not_fill_preview_remind_info))
	              	.setPositiveButton(getString(R.string.ok), null)
	              	.create().show();
            		break;
              }
              showPreviewLoading();
              break;

            case R.id.editprint_done:
              if (hasEmptyPath()) {	// 有空白未选图片，提示
              	new SimpleDialogBuilder(this)
	              	.setTitle(getString(R.string.remind))
	              	.setMessage(getString(R.string.path_not_fill_print_remind_info))
	              	.setPositiveButton(getString(R.string.ok), null)
	              	.create().show();
            		break;
              }
                // Hands the title, template, pages and elements to ConfirmActivity without
                // finishing this editor, so back returns here.
                Intent confirmInent = new Intent(PrintEditActivity.this, ConfirmActivity.class);
                confirmInent.putExtra("title", title);
                confirmInent.putExtra("tem", template);
                confirmInent.putExtra("PrintPhotoEntities", (Serializable) photoEntities);
                confirmInent.putExtra("metaDataEntities", (Serializable) metaDataEntities);
                startActivity(confirmInent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_print_edit);
        // The image cache is cleared before any page loads.
        ImageLoader.getInstance().clearCache();	// 初始化ImageLoader

        initViews();
        initData();
				
        // The first page shown is the cover.
        setPage(0); // 封面
        
        // 第一次使用需要弹出蒙板提示
        if(!Preference.getBoolean(SharedPreferencesKey.PRINT_FIRST_TIP)) {
        	// The flag is stored before the tip is shown, so the tip appears only on the first use
        	// even if it is dismissed at once.
        	Preference.putBoolean(SharedPreferencesKey.PRINT_FIRST_TIP, true);
        	new SimpleDialogBuilder(this)
        		.setMessage(getString(R.string.print_first_tip))
        		.setCancelable(true)
        		.show();
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Resets the page counters kept by SelectReplacablePhotosActivity when the editor closes.
    	SelectReplacablePhotosActivity.currentPage = 0;
      SelectReplacablePhotosActivity.initialPage = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event opens the dialog, so holding the key does not stack
        // dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmQuit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
    	// An empty page list on return triggers the same three-attempt reload into the existing
    	// list; the fragments are not rebuilt here.
    	if (photoEntities.size() == 0) {// 状态切换回来
      	for (int i = 1; i <= 3; i++) {
          if (loadTemplate() == true) {
              break;
          }
      	}
    	}
    	super.onResume();
    }
}
