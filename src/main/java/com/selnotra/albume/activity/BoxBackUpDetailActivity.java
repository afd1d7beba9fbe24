/*
 * Shows the current backup queue with per-item progress, a done/total count in the title and a
 * cancel button. initData copies BackupService.uploadingList into uploadList, so later additions
 * to or removals from the service's list are not reflected here. It also registers a
 * BackupDetailReceiver for upload and box-connection broadcasts until onDestroy. updateUploadState
 * changes the flags of the matching entity and refreshes the list. Cancelling asks BackupService
 * to stop through startService and shows a loading dialog, which onStopResult dismisses before
 * closing the screen.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.service.BackupService;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Upload Activity
 * 
 */
public class BoxBackUpDetailActivity extends BaseActivity implements View.OnClickListener
{

    BackupDetailReceiver uploadReceiver;

    private TextView rightButton;

    private ImageView backButton;

    TextView titleView;

    ListView listView;

    BackupDetailAdapter adapter;

    LayoutInflater inflater;

    public List<MetadataEntity> uploadList = new ArrayList<MetadataEntity>();

    DecimalFormat sizeFormat;

    /**
     * Fixed at the size of the snapshot taken in initData.
     */
    int totalCount;

    private Dialog cancelDialog;

    Point thumbSize = new Point();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_backup_detail);
        initViews();
        initData();
    }

    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.title);
        rightButton = (TextView) findViewById(R.id.btn_right);
        rightButton.setText(R.string.cancle);
        backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        rightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.backup_list);
    }

    private void initData()
    {
        uploadReceiver = new BackupDetailReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("albume.box.backup.action.METADATA_UPLOAD");
        filter.addAction("albume.box.backup.action.CONNECT_BOX");
        registerReceiver(uploadReceiver, filter);

        // Always two decimals; used by formatSize.
        sizeFormat = new DecimalFormat(".00");

        uploadList.clear();
        uploadList.addAll(BackupService.uploadingList);
        totalCount = BackupService.uploadingList.size();
        // A 56 dp square converted to pixels for this display.
        thumbSize.set(DisplayUtil.dipToPx(this, 56), DisplayUtil.dipToPx(this, 56));
        inflater = LayoutInflater.from(this);
        // With uploadCount 3 and 10 queued, the title reads the back_up string followed by
        // "(3/10)". It is set only here.
        titleView.setText(getResources().getString(R.string.back_up) + "(" + BackupService.uploadCount + "/"
                + totalCount + ")");
        adapter = new BackupDetailAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_left:
                finish();
                break;

            case R.id.btn_right:
                cancelBackup();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(uploadReceiver);
    }

    /**
     * Units step by 1024: 1536 gives "1.50KB" and 3145728 gives "3.00MB". The GB branch covers the
     * rest of the int range, so the largest int gives "2.00GB".
     */
    String formatSize(int size)
    {
        if (size < 1024)
            return size + "B";
        else if (size >= 1024 && size < 1048576)
            return sizeFormat.format(size / 1024f) + "KB";
        else if (size >= 1048576 && size < 1073741824)
            return sizeFormat.format(size / 1048576f) + "MB";
        else
            return sizeFormat.format(size / 1073741824f) + "GB";
    }

    private void cancelBackup()
    {
        Bundle data = new Bundle();
        // The action travels inside a Bundle stored under the "data" extra.
        data.putString("extra_action", "stop_backup");
        Intent it = new Intent(this, BackupService.class);
        it.putExtra("data", data);
        this.startService(it);
        cancelDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.cancel_upload_task)).create();
        cancelDialog.show();
    }

    void onStopResult(int result, boolean force, boolean deleted)
    {
        // Only result 52 is acted on. If force or deleted is set, the dialog stays up and the
        // screen stays open.
        if (result == 52)
        {
            if (force || deleted)
                return;
            // Acts only while the dialog from cancelBackup is showing, so a stop result without a
            // prior cancel tap leaves the screen open.
            if (cancelDialog != null && cancelDialog.isShowing())
            {
                cancelDialog.dismiss();
                finish();
            }
        }
    }

    /**
     * Synchronized on the activity, so two calls never interleave their updates to uploadList.
     */
    synchronized void updateUploadState(String uniqueId, int status, int uploadResult)
    {
        MetadataEntity dataEntity;
        for (Iterator localIterator = uploadList.iterator(); localIterator.hasNext();)
        {
            dataEntity = (MetadataEntity) localIterator.next();
            // Only the first entity with this id is updated, then the method returns. An unknown
            // id changes nothing and skips the refresh.
            if (!dataEntity.getUniqueId().equals(uniqueId))
                continue;
            switch (status)
            {
                case 17: // uploading
                    dataEntity.setUploading(true);
                    dataEntity.setUploaded(false);
                    break;
                case 19: // uploaded
                    dataEntity.setUploading(true);
                    dataEntity.setUploaded(true);
                    dataEntity.setUpload_result(uploadResult);
                    break;
                default:
                    break;
            }
            // Any other status also reaches this refresh, with no flags changed.
            adapter.notifyDataSetChanged();
            return;
        }

    }

}
