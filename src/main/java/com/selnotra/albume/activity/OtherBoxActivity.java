/*
 * Shows the user's list of boxes and handles unbinding a box and sharing an invite link to add
 * one. onCreate builds the views, then loadBoxes requests the list, and BoxListListener passes the
 * result to showBoxes. Unbinding works in one of two ways: unbindBox sends a web request handled
 * by UnbindBoxListener, while startUnbind runs UnbindTask on a new thread and reports through
 * UnbindHandler. Both routes carry a loading dialog and the index of the box being unbound.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.UrlHasher;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.param.UnbindBoxParams;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.webService.request.UserRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class OtherBoxActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = OtherBoxActivity.class.getSimpleName();

    // counts
    private long userId;

    // views
    private TextView titleView;
    private ImageView backButton;
    private ListView boxListView;
    private LinearLayout emptyLayout;
    private Button addBoxButton;
    private LoadingDialogBuilder loadingBuilder;
    SimpleDialogBuilder alertBuilder;

    // objects
    List boxes = new ArrayList();
    BoxAdapter boxAdapter;

    // handlers
    Handler unbindHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_box);
        initViews();
        loadBoxes();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.other_box);
        backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_not_have_box);
        boxListView = (ListView) findViewById(R.id.listView);
        boxAdapter = new BoxAdapter(this, this, boxes);
        boxListView.setAdapter(boxAdapter);
        addBoxButton = (Button) findViewById(R.id.btn_add_box);
        addBoxButton.setOnClickListener(this);
        userId = Preference.getLong(SharedPreferencesKey.UserId);
        loadingBuilder = new LoadingDialogBuilder(this);
        alertBuilder = new SimpleDialogBuilder(this);
    }

    private void loadBoxes() {
        // The dialog is handed to BoxListListener instead of being stored in a field, so each
        // request carries its own dialog.
        Dialog loadingDialog = loadingBuilder.setMessage(getString(R.string.loading)).create();
        loadingDialog.show();
        TraverseUserDeviceParam params = new TraverseUserDeviceParam(2);
        new WebServiceCall(new TraverseUserDeviceRequest(params), new BoxListListener(this , loadingDialog));
    }

    void startUnbind(long userId, int boxIndex, Dialog loadingDialog) {
        // The handler is set before the thread starts, so it already exists when UnbindTask runs.
        unbindHandler = new UnbindHandler(this, loadingDialog, boxIndex);
        new Thread(new UnbindTask(this, userId)).start();
    }

    void unbindBox(String boxId, int boxIndex) {
        final Dialog loadingDialog = loadingBuilder.setMessage("unbinding box").create();
        loadingDialog.show();
        UnbindBoxParams params = new UnbindBoxParams(3);
        params.setBoxId(boxId);
        new WebServiceCall(new UserRequest(params), new UnbindBoxListener(this,loadingDialog, boxIndex));
    }

    /**
     * A null list signals a failed load: it shows a toast and keeps the current boxes. A non-null
     * list replaces the contents.
     */
    void showBoxes(List boxes) {
        if (boxes == null) {
            Toast.makeText(this, "获取盒子列表失败！", Toast.LENGTH_SHORT).show();
        } else {
            this.boxes.clear();
            this.boxes.addAll(boxes);
            boxAdapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    final void updateEmptyState() {
        // Shows the empty-state layout when there are no boxes, and otherwise makes the list
        // visible.
        if (boxes == null || boxes.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            boxListView.setVisibility(View.VISIBLE);
        }
    }

    public void shareAppLink() {
        if (userId != 0) {
            // 一站式分享
            String appLink = "albume://users/" + userId + "|" + UrlHasher.hash(String.valueOf(userId));
            // The SDK is initialized before the share panel is built. The link goes into the ext
            // info and into ShareLinkCustomizer, which can adjust content per platform.
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(getString(R.string.shared_info_title));
            oks.setTitleUrl(getString(R.string.shared_info_titleurl));
            oks.setText(getString(R.string.shared_info_text));
            oks.setUrl(getString(R.string.shared_info_titleurl));
            oks.setExtInfo(appLink);
            oks.setImagePath(MyApplication.logoPath);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(getString(R.string.shared_info_titleurl));
            String finalAppLink = appLink;
            oks.setShareContentCustomizeCallback(new ShareLinkCustomizer(this, finalAppLink));
            oks.setCallback(new ShareResultListener(this));
            oks.show(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_add_box:
                // Adding a box is done by sharing the invite link.
                shareAppLink();
                break;
        }
    }
}
