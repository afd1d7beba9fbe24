/*
 * Lets the user pick users to share one item with, where the item is named by the "metadata_id"
 * intent extra. onCreate binds the views, then attaches an adapter over userList and starts the
 * device lookup behind a loading dialog. The reply is handled by SharedWebCallback, which receives
 * this activity. The Share button stores one ShareEntity per selected user through
 * ShareMetadataDBHelper, then shows a confirmation dialog whose button is handled by
 * SharedDialogCallback.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.database.ShareMetadataDBHelper;
import com.selnotra.albume.model.datasource.ShareEntity;
import com.selnotra.albume.model.datasource.ShareEntity.TargetType;
import com.selnotra.albume.util.DateUtil;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class SharedActivity extends BaseActivity implements View.OnClickListener{

    static final String simpleName = SharedActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private String metadataId;
    /**
     * Shown by loadUserDevices and kept on the activity, which is the object the web callback
     * receives.
     */
    Dialog loadingDialog;
    /**
     * Handed to the adapter in setupRecyclerView, so this is the list the adapter is built over.
     */
    List<SharedUser> userList = new ArrayList<SharedUser>();
    SharedUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared);
        // Must run before setupRecyclerView, which uses recyclerView set here.
        initViews();
        setupRecyclerView();
    }

    private void initViews(){
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(R.string.share_albume_to);
        leftButton = (TextView)findViewById(R.id.btn_left);
        leftButton.setText(R.string.cancle);
        leftButton.setOnClickListener(this);
        rightButton = (TextView)findViewById(R.id.btn_right);
        rightButton.setText(R.string.Share);
        rightButton.setOnClickListener(this);
        recyclerView = (RecyclerView)findViewById(R.id.shared_rv);
    }

    private void setupRecyclerView(){
        // Null when the extra is absent; that null is then written into every saved share.
        metadataId = getIntent().getStringExtra("metadata_id");
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SharedUserAdapter(this,userList);
        recyclerView.setAdapter(adapter);
        // Started only after the adapter is attached, so the lookup begins with the list already
        // bound.
        loadUserDevices();
    }

    private void submitShare() {
        List<SharedUser> selectedList = adapter.getSelectedUsers();
        // A null or empty selection only shows a toast; nothing is written.
        if(selectedList==null||selectedList.size()==0){
            Toast.makeText(this, "请先选择要分享的用户！",Toast.LENGTH_SHORT).show();
            return;
        }
        ShareMetadataDBHelper dbHelper = ShareMetadataDBHelper.getInstance();
        for(SharedUser user : selectedList){
            ShareEntity ShareEntity = new ShareEntity();
            ShareEntity.setMetadataId(metadataId);
            ShareEntity.setTargetUserId(Long.valueOf(user.userId));
            // The timestamp is read once per user, and the datetime is formatted from that stored
            // value, so the two fields of a record always agree.
            ShareEntity.setTimestamp(System.currentTimeMillis());
            ShareEntity.setDatetime(DateUtil.formatMillis(ShareEntity.getTimestamp()));
            ShareEntity.setTargetType(TargetType.ALBUME_TARGET);
            dbHelper.saveShare(ShareEntity);
        }
        // Reached only after every selected user's record has been saved in the loop above.
        new SimpleDialogBuilder(this).setMessage("分享成功").setPositiveButton(getString(R.string.confirm),new SharedDialogCallback(this)).show();
    }

    private void loadUserDevices(){
        loadingDialog =  new LoadingDialogBuilder(this).setMessage("...").show2();
        // The request's reply goes to SharedWebCallback, constructed with this activity.
        new WebServiceCall(new TraverseUserDeviceRequest(new TraverseUserDeviceParam(0)), new SharedWebCallback(this));
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                submitShare();
                break;
            default:
                break;
        }
    }
}
