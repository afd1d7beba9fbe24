/*
 * Drives the account and cloud-box screen, which shows local storage use, the stored login and box
 * binding, and the progress of the background backup. onCreateView binds the views; initData then
 * registers a receiver for backup broadcasts, builds the add-box dialog, computes local disk use
 * and asks the server for the user's devices. Which buttons are visible is decided from Preference
 * values that updateViewState re-reads on every call. The backup texts and dialogs follow the
 * static state fields of BackupService. Child activities report back through request codes handled
 * in onActivityResult, which reloads the affected preference values and redraws.
 */
package com.selnotra.albume.box;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.BoxAboutActivity;
import com.selnotra.albume.activity.BoxBackUpDetailActivity;
import com.selnotra.albume.activity.BoxMyBoxActivity;
import com.selnotra.albume.activity.GestureActivity;
import com.selnotra.albume.activity.LoginActivity;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.OrderActivity;
import com.selnotra.albume.activity.ProfileActivity;
import com.selnotra.albume.activity.ReceiptAddressActivity;
import com.selnotra.albume.activity.SnapShotListActivity;
import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.boxop.ThumbnailManager;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datamanager.DbHelperHolder;
import com.selnotra.albume.service.BackupService;
import com.selnotra.albume.util.DisplayUtil;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.util.UrlHasher;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.param.SyncDataParam;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.request.CellphoneAuthorizeRequest;
import com.selnotra.albume.webService.request.DeviceBindRequest;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.widget.dialog.DialogButtonListener;
import com.selnotra.albume.widget.dialog.DialogHelper;
import com.selnotra.albume.widget.dialog.ListDialogBuilder;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.progressbar.CircleProgressBar;
import com.google.zxing.client.android.CaptureActivity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for every button and row wired in bindViews. The
 * scroll-end hook inherited from ScrollListenerFragment opens the same add-box dialog as the add
 * button.
 */
public class BoxDetailFragment extends ScrollListenerFragment implements View.OnClickListener {
    public static final String TAG = BoxDetailFragment.class.getSimpleName();

    private CircleProgressBar localProgressBar;
    /**
     * Fields without the private modifier are package-private, so other classes in
     * com.selnotra.albume.box can read and write them directly.
     */
    CircleProgressBar boxProgressBar;
    private ProgressBar backupProgressBar;
    private TextView localPercentText;
    private TextView localDataNumText;
    private TextView backupNeedNumText;
    TextView boxDataNumText;
    LinearLayout realNumBoxLayout;
    private TextView emailText;
    private ImageView iconImage;
    TextView boxPercentText;
    TextView boxSignText;
    TextView boxUnauthText;
    private TextView backupDetailText;

    private Button loginButton;
    private Button addBoxButton;
    private Button backupButton;
    private Button authorizeButton;

    private RelativeLayout myBoxLayout;
    private RelativeLayout mySnapshotLayout;
    private RelativeLayout myOrderLayout;
    private RelativeLayout myAddressLayout;
    private RelativeLayout profileLayout;
    private RelativeLayout gestureLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout shareLayout;

    private String[] addBoxOptions;
    private Dialog addBoxDialog;
    SimpleDialogBuilder dialogBuilder;
    Dialog loadingDialog;
    ConnectBroadcastReceiver connectReceiver;

    private Long userId;
    private String boxSn;
    private Long deviceId;
    private String authorizationState;

    /**
     * Percentage of external storage in use, computed once in initData. progressPercent is only
     * zeroed there in this class.
     */
    private double usedPercent;
    double progressPercent;

    /**
     * Byte counts cached by getTotalStorage and getAvailableStorage. They stay null until those
     * methods run, which is why initData calls both before doing arithmetic on them.
     */
    private Long totalStorageBytes;
    private Long availableStorageBytes;

    Long spareLongK;
    Long spareLongL;
    int spareIntQ;
    int spareIntR;

    List dataList;

    /**
     * Process-wide singleton; its getMetadataCount supplies the local item count shown in the
     * backup texts.
     */
    private DataWorker dataWorker = DataWorker.getInstance();
    private DbHelperHolder dataManager = dataWorker.getDataManager();
    ThumbnailManager appSettings = ThumbnailManager.getInstance();
    BoxOperation dataHelper;
    Handler refreshHandler;

    /**
     * Handles taps in addBoxDialog. The list items come from R.array.box_add, so index 0 must stay
     * the scan entry and index 1 the share entry to match BoxAddItemListener.
     */
    private DialogButtonListener addBoxListener = new BoxAddItemListener(this);

    // connectState values are the backup states reported by BackupService
    final void updateBackupState(int connectState, boolean uploadState, boolean connectResult) {
        // Resets button visibility from Preference first, so the branches below can then hide the
        // backup button on top of that.
        updateViewState();
        // Each branch matches one state code together with both flags. A combination not listed
        // here leaves the backup texts as they were, and only the views reset above and the count
        // at the end change.
        if (connectState == 49 && !uploadState && !connectResult) {
            backupNeedNumText.setText(String.format(getActivity().getResources().getString(R.string.need_backup_file), dataWorker.getMetadataCount()));
            backupProgressBar.setVisibility(View.GONE);
            backupDetailText.setVisibility(View.GONE);
        } else if (connectState == 50 && !uploadState && !connectResult) {
            backupNeedNumText.setText(R.string.connecting);
            backupButton.setVisibility(View.GONE);
            backupProgressBar.setVisibility(View.VISIBLE);
            backupDetailText.setVisibility(View.VISIBLE);
            backupProgressBar.setProgress(0);
        } else if (connectState == 35 && !uploadState && !connectResult) {
            backupNeedNumText.setText(String.format(getActivity().getResources().getString(R.string.need_backup_file), dataWorker.getMetadataCount()));
            backupProgressBar.setVisibility(View.GONE);
            backupDetailText.setVisibility(View.GONE);
            new SimpleDialogBuilder(getActivity()).setMessage(getActivity().getString(R.string.connect_falied)).setNegativeButton(getString(R.string.ok), null).create().show();
        } else if (connectState == 35 && uploadState && connectResult) {
            backupNeedNumText.setText(R.string.backing_up);
            backupButton.setVisibility(View.GONE);
            backupProgressBar.setVisibility(View.VISIBLE);
            backupDetailText.setVisibility(View.VISIBLE);
            updateBackupProgress(BackupService.uploadCount, BackupService.uploadingList.size());
        } else if (connectState == 52 && !uploadState && !connectResult) {
            backupNeedNumText.setText(String.format(getActivity().getResources().getString(R.string.need_backup_file), dataWorker.getMetadataCount()));
            backupProgressBar.setVisibility(View.GONE);
            backupDetailText.setVisibility(View.GONE);
            new SimpleDialogBuilder(getActivity()).setMessage(String.format(getActivity().getString(R.string.backup_result), BackupService.successCount, BackupService.failCount)).setNegativeButton(getString(R.string.ok), null).create().show();
            refreshBoxState(false);
        }
        // Runs for every state, matched or not.
        localDataNumText.setText(dataWorker.getMetadataCount() + "");
    }

    /**
     * Must run before initData, which writes into these views. It also loads userId, boxSn and
     * deviceId from Preference. Later, userId is reloaded only after a login or profile result.
     */
    private void bindViews(View contentView) {
        localProgressBar = (CircleProgressBar) contentView.findViewById(R.id.box_ps_local);
        boxProgressBar = (CircleProgressBar) contentView.findViewById(R.id.box_ps_box);
        backupProgressBar = (ProgressBar) contentView.findViewById(R.id.backup_progress);
        loginButton = (Button) contentView.findViewById(R.id.box_btn_login);
        addBoxButton = (Button) contentView.findViewById(R.id.box_btn_add_box);
        backupButton = (Button) contentView.findViewById(R.id.box_btn_backup);
        authorizeButton = (Button) contentView.findViewById(R.id.cellphone_authrized);

        myBoxLayout = (RelativeLayout) contentView.findViewById(R.id.box_btn_my_box);
        mySnapshotLayout = (RelativeLayout) contentView.findViewById(R.id.box_btn_my_snapshot);
        myOrderLayout = (RelativeLayout) contentView.findViewById(R.id.box_btn_my_order);
        myAddressLayout = (RelativeLayout) contentView.findViewById(R.id.box_btn_my_address);
        profileLayout = (RelativeLayout) contentView.findViewById(R.id.box_btn_profile);
        gestureLayout = (RelativeLayout) contentView.findViewById(R.id.box_btn_gesture);
        aboutLayout = (RelativeLayout) contentView.findViewById(R.id.box_btn_about);
        shareLayout = (RelativeLayout) contentView.findViewById(R.id.box_btn_share);

        localPercentText = (TextView) contentView.findViewById(R.id.box_tv_local_percent);
        localDataNumText = (TextView) contentView.findViewById(R.id.box_tv_local_data_num);
        backupNeedNumText = (TextView) contentView.findViewById(R.id.backup_need_num);
        boxDataNumText = (TextView) contentView.findViewById(R.id.box_tv_box_data_num);

        realNumBoxLayout = (LinearLayout) contentView.findViewById(R.id.ll_real_num_box);
        emailText = (TextView) contentView.findViewById(R.id.box_txt_email);
        iconImage = (ImageView) contentView.findViewById(R.id.iv_icon);
        boxPercentText = (TextView) contentView.findViewById(R.id.box_tv_box_percent);
        boxSignText = (TextView) contentView.findViewById(R.id.box_tv_box_sign);
        boxUnauthText = (TextView) contentView.findViewById(R.id.box_tv_box_unauth);
        backupDetailText = (TextView) contentView.findViewById(R.id.txt_view_backup_detail);

        userId = Preference.getLong(SharedPreferencesKey.UserId);
        boxSn = Preference.getString(SharedPreferencesKey.BoxSN);
        deviceId = Preference.getLong(SharedPreferencesKey.DeviceId);

        backupDetailText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        addBoxButton.setOnClickListener(this);
        authorizeButton.setOnClickListener(this);
        myBoxLayout.setOnClickListener(this);
        mySnapshotLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        myAddressLayout.setOnClickListener(this);
        backupButton.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        gestureLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // Kept in a field; the dialogs built elsewhere in this class create their own builders
        // instead.
        dialogBuilder = new SimpleDialogBuilder(getActivity());
    }

    /**
     * Sends the scanned text as the device serial of a bind request. BoxBindCallback receives this
     * fragment and the same text to handle the reply.
     */
    private void requestBindBox(final String scanResult) {
        DeviceInfoParam deviceInfoParam = new DeviceInfoParam(0);
        deviceInfoParam.setDeviceSn(scanResult);
        DeviceBindRequest request = new DeviceBindRequest(deviceInfoParam);
        WebServiceCall webServiceCall = new WebServiceCall(request, new BoxBindCallback(this, scanResult));
    }

    /**
     * Only logs when no authorization state is stored. Otherwise, if flag is set, it first shows a
     * loading dialog kept in loadingDialog. It then puts a new DiskUsageHandler in refreshHandler
     * and sends the request for the user's devices, whose reply goes to DeviceRegisterCallback2.
     */
    private void loadUserDevices(boolean flag) {
        String authorization = Preference.getString(SharedPreferencesKey.AuthorizationState);
        if (authorization == null || authorization.length() == 0) {
            Logger.log(TAG, "未授权");
        } else {
            if (flag) {
                loadingDialog = new LoadingDialogBuilder(getActivity()).setMessage(getString(R.string.loading)).show2();
                BoxOperation.getInstance();
            }
            refreshHandler = new DiskUsageHandler(this);
            TraverseUserDeviceParam traverseUserDeviceParam = new TraverseUserDeviceParam(1);
            TraverseUserDeviceRequest traverseUserDeviceRequest = new TraverseUserDeviceRequest(traverseUserDeviceParam);
            WebServiceCall webServiceCall = new WebServiceCall(traverseUserDeviceRequest, new DeviceRegisterCallback2(this));
        }
    }

    /**
     * Returns block count times block size for external storage and caches it in
     * totalStorageBytes. Both factors are held as long, so the product is computed in 64 bits; for
     * example, 7,812,500 blocks of 4096 bytes give 32,000,000,000 bytes, which is past the int
     * range.
     */
    private long getTotalStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blocks = statFs.getBlockCount();
        long blockSize = statFs.getBlockSize();
        return totalStorageBytes = blocks * blockSize;
    }

    /**
     * Same calculation as getTotalStorage but with the available block count, cached in
     * availableStorageBytes.
     */
    private long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blocks = statFs.getAvailableBlocks();
        long blockSize = statFs.getBlockSize();
        return availableStorageBytes = blocks * blockSize;
    }

    /**
     * Chooses one of four layouts in priority order: a stored authorization state, then a bound
     * box (a serial or a positive device id), then a logged-in user, then logged out. Each branch
     * sets all four buttons, so exactly one of backup, authorize, add-box or login is visible.
     */
    private void updateViewState() {
        boxSn = Preference.getString(SharedPreferencesKey.BoxSN);
        authorizationState = Preference.getString(SharedPreferencesKey.AuthorizationState);
        deviceId = Preference.getLong(SharedPreferencesKey.DeviceId);
        if ((authorizationState != null && authorizationState.length() > 0)) {
            loginButton.setVisibility(View.GONE);
            addBoxButton.setVisibility(View.GONE);
            authorizeButton.setVisibility(View.GONE);
            backupButton.setVisibility(View.VISIBLE);
            updateLoginType();
        } else if ((boxSn != null && boxSn.length() > 0) || (deviceId != null && deviceId > 0)) {
            loginButton.setVisibility(View.GONE);
            addBoxButton.setVisibility(View.GONE);
            authorizeButton.setVisibility(View.VISIBLE);
            backupButton.setVisibility(View.GONE);
            updateLoginType();
            boxPercentText.setVisibility(View.GONE);
            boxSignText.setVisibility(View.GONE);
            boxUnauthText.setVisibility(View.VISIBLE);
        } else if (userId != null && userId > 0) {
            loginButton.setVisibility(View.GONE);
            addBoxButton.setVisibility(View.VISIBLE);
            authorizeButton.setVisibility(View.GONE);
            backupButton.setVisibility(View.GONE);
            updateLoginType();
            boxPercentText.setText(R.string.cross_line);
            boxSignText.setVisibility(View.GONE);
            boxUnauthText.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            addBoxButton.setVisibility(View.GONE);
            authorizeButton.setVisibility(View.GONE);
            backupButton.setVisibility(View.GONE);
            emailText.setText(R.string.Please_log_in);
            iconImage.setImageDrawable(null);
            boxPercentText.setText(R.string.cross_line);
            boxSignText.setVisibility(View.GONE);
            boxUnauthText.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the app itself, using the description and link on two lines plus the logo image.
     * ShareResultPrinter receives the result, and ShareAppCustomizer is installed as the content
     * customizer.
     */
    private void shareApp() {
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getActivity().getString(R.string.share_app_title));

        String shareText = getActivity().getString(R.string.share_app_desc) + "\n" + getActivity().getString(R.string.share_app_others_link);
        oks.setText(shareText);
        oks.setImagePath(MyApplication.logoPath);

        oks.setCallback(new ShareResultPrinter(this));
        oks.setShareContentCustomizeCallback(new ShareAppCustomizer(this));
        oks.show(getActivity());
    }

    /**
     * Uses request code 300, the same as the login button, so onActivityResult handles both the
     * same way.
     */
    private void openLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(loginIntent, 300);
    }

    /**
     * The reply goes to AuthorizeCallback, which is given this fragment.
     */
    private void requestCellphoneAuthorize() {
        SyncDataParam syncDataParam = new SyncDataParam(0);
        CellphoneAuthorizeRequest cellphoneAuthorizeRequest = new CellphoneAuthorizeRequest(syncDataParam);
        WebServiceCall webServiceCall = new WebServiceCall(cellphoneAuthorizeRequest, new AuthorizeCallback(this));
    }

    /**
     * Computes an integer percent, multiplying before dividing; for example, 3 of 8 gives 300 / 8
     * = 37. A total of 0 sets the bar to 0 instead of dividing.
     */
    public void updateBackupProgress(int finished, int total) {
        int percent = 0;
        if (total != 0) {
            percent = finished * 100 / total;
            backupProgressBar.setProgress(percent);
        } else {
            backupProgressBar.setProgress(0);
        }
    }

    /**
     * Starts the bundled zxing CaptureActivity explicitly through setClass, with a square scan
     * frame of 207 dp converted to pixels. Request code 200 brings the scanned text back to
     * onActivityResult, which binds it as a box serial.
     */
    public void startScan(final String charset) {
        Intent intent = new Intent();
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("CHARACTER_SET", charset);
        intent.putExtra("SCAN_WIDTH", DisplayUtil.dipToPx(getActivity(), 207.0f));
        intent.putExtra("SCAN_HEIGHT", DisplayUtil.dipToPx(getActivity(), 207.0f));
        intent.setClass(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 200);
    }

    //	手动刷新云盒数据详情
    public void refreshBoxState(boolean isShowProgress) {
        // Skips the device query when neither a box serial nor a positive device id is known.
        // loadUserDevices then also requires a stored authorization.
        if ((boxSn != null && boxSn.length() > 0) || (deviceId != null && deviceId > 0)) {
            loadUserDevices(isShowProgress);
        }
    }

    @Override
    public void onScrollEnd() {
        // addBoxDialog is created in initData, so this relies on initData having already run.
        addBoxDialog.show();
    }

    public void initData() {
        // initData can run more than once. Any earlier receiver is unregistered before a new one
        // is registered, so each broadcast is handled once.
        if (connectReceiver != null) {
            getActivity().unregisterReceiver(connectReceiver);
        }
        connectReceiver = new ConnectBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("albume.box.backup.action.CONNECT_BOX");
        filter.addAction("albume.box.backup.action.METADATA_UPLOAD");
        getActivity().registerReceiver(connectReceiver, filter);

        // Resets the percentages and puts the placeholder in the box text until the server refresh
        // fills them.
        usedPercent = 0;
        progressPercent = 0;
        boxPercentText.setText(R.string.cross_line);
        boxSignText.setVisibility(View.GONE);
        boxUnauthText.setVisibility(View.GONE);

        addBoxOptions = getResources().getStringArray(R.array.box_add);
        ListDialogBuilder builder = new ListDialogBuilder(getActivity()).setTitle(getString(R.string.please_choose)).setItems(addBoxOptions, addBoxListener);
        addBoxDialog = DialogHelper.getInstance().createDialog(builder);

        // Starts each initData call with a new, empty list.
        dataList = new ArrayList();

        // Both calls must come before the next line, because they fill the fields it unboxes.
        getAvailableStorage();
        getTotalStorage();
        // For example, a total of 32,000,000,000 and 8,000,000,000 available give 24e9 * 100.0 /
        // 32e9 = 75.0.
        usedPercent = (totalStorageBytes - availableStorageBytes) * 100.0 / (double) totalStorageBytes;
        // String.valueOf gives the decimal text of the double. Dividing by one under a 3-digit
        // MathContext rounds half-up to three significant digits, so 75.123456 shows as 75.1 and
        // 5.6789 as 5.68.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(usedPercent));
        MathContext mathContext = new MathContext(3);
        localPercentText.setText(bigDecimal.divide(BigDecimal.ONE, mathContext) + "");
        // The cast truncates the value, so 75.9 draws as 75.
        localProgressBar.setProgress((int) usedPercent);

        // Refreshes the box with a loading dialog, then draws the current backup state from the
        // BackupService static fields.
        refreshBoxState(true);
        updateBackupState(BackupService.connectState, BackupService.uploadState, BackupService.connectResult);

    }

    //    分享当前用户的链接
    public void shareBox() {
        if (userId != 0) {
            String userName = "albume://users/" + userId + "|" + UrlHasher.hash(String.valueOf(userId));
            ShareSDK.initSDK(getActivity());
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();

            oks.setTitle(getString(R.string.shared_info_title));
            oks.setTitleUrl(getString(R.string.shared_info_titleurl));
            oks.setText(getString(R.string.shared_info_text));
            oks.setUrl(getString(R.string.shared_info_titleurl));
            oks.setExtInfo(userName);
            oks.setImagePath(MyApplication.logoPath);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(getString(R.string.shared_info_titleurl));

            // The same link goes both into the extra info above and to ShareTextCustomizer.
            // ShareResultLogger receives the outcome.
            oks.setShareContentCustomizeCallback(new ShareTextCustomizer(this, userName));
            oks.setCallback(new ShareResultLogger(this));
            oks.show(getActivity());
        }
    }

    public void updateLoginType() {
        String type = Preference.getString(SharedPreferencesKey.LOGIN_TYPE);
        // Cleared first, so a social login, which only sets the icon, leaves no address from an
        // earlier account.
        emailText.setText("");
        // e-mail and phone sign-ins leave the login type empty
        switch (type.length() > 0 ? AccountType.getTypeByName(type) : AccountType.mail) {
            // Account types name, phone and mail show the stored email. The social types below set
            // only the avatar icon.
            case name:
            case phone:
            case mail:
                emailText.setText(Preference.getString(SharedPreferencesKey.Email));
                break;
            case weixin:
                iconImage.setImageResource(R.drawable.login_sns_wechat_60);
                break;
            case qq:
                iconImage.setImageResource(R.drawable.login_sns_qq_60);
                break;
            case weibo:
                iconImage.setImageResource(R.drawable.login_sns_sina_60);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // Code 200 comes from startScan. The scanned text is read from the "SCAN_RESULT"
                // extra.
                if (resultCode == Activity.RESULT_OK) {
                    requestBindBox(data.getStringExtra("SCAN_RESULT"));
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    // userId is reloaded before updateBackupState, because updateViewState tests
                    // this field. The toast text comes from the "result" extra, and the cast below
                    // requires the host activity to be MainActivity.
                    userId = Preference.getLong(SharedPreferencesKey.UserId);
                    updateBackupState(BackupService.connectState, BackupService.uploadState, BackupService.connectResult);
                    Toast.makeText(getActivity(), data.getStringExtra("result"), Toast.LENGTH_SHORT).show();
                    refreshBoxState(true);
                    ((MainActivity) getActivity()).setRightIcon(1);
                }
                break;
            case 400:
                if (resultCode == Activity.RESULT_OK) {
                    // Code 400 comes from ProfileActivity. It reloads userId, hides
                    // realNumBoxLayout, sets MainActivity's right icon to 0 and sets spareIntR
                    // back to 0.
                    userId = Preference.getLong(SharedPreferencesKey.UserId);
                    realNumBoxLayout.setVisibility(View.GONE);
                    updateBackupState(BackupService.connectState, BackupService.uploadState, BackupService.connectResult);
                    Toast.makeText(getActivity(), data.getStringExtra("result"),
                            Toast.LENGTH_SHORT).show();
                    ((MainActivity) getActivity()).setRightIcon(0);
                    spareIntR = 0;
                }
                break;
            case 500:
                if (resultCode == Activity.RESULT_OK) {
                    // Code 500 re-reads the box serial and device id from Preference before
                    // redrawing, so updateViewState sees the new binding.
                    boxSn = Preference.getString(SharedPreferencesKey.BoxSN);
                    deviceId = Preference.getLong(SharedPreferencesKey.DeviceId);
                    updateBackupState(BackupService.connectState, BackupService.uploadState, BackupService.connectResult);
                }
                break;
            case 600:
                if (resultCode == Activity.RESULT_OK) {
                    // Code 600 comes from BoxMyBoxActivity and only redraws.
                    updateBackupState(BackupService.connectState, BackupService.uploadState, BackupService.connectResult);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_btn_login:
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(loginIntent, 300);
                break;
            case R.id.box_btn_add_box:
                addBoxDialog.show();
                break;
            case R.id.box_btn_backup:
                // Shows a reminder dialog with a confirm button and nothing else; this handler
                // starts no backup.
                new SimpleDialogBuilder(getActivity()).setTitle(getString(R.string.remind)).setMessage(getActivity().getString(R.string.no_backup_tip)).setPositiveButton(getString(R.string.confirm), null).show();
                break;
            case R.id.cellphone_authrized:
                requestCellphoneAuthorize();
                break;
            case R.id.txt_view_backup_detail:
                startActivity(new Intent(getActivity(), BoxBackUpDetailActivity.class));
                break;
            case R.id.box_btn_my_box:
                // My box and profile both need a positive userId. Without one, they open the login
                // screen under request code 300.
                if (userId > 0) {
                    startActivityForResult(new Intent(getActivity(), BoxMyBoxActivity.class),
                            600);
                } else {
                    openLogin();
                }
                break;
            case R.id.box_btn_my_snapshot:
                Intent snapshotIntent = new Intent(getActivity(), SnapShotListActivity.class);
                // Opens the snapshot list with "key_source" set to 2.
                snapshotIntent.putExtra("key_source", 2);
                startActivity(snapshotIntent);
                break;
            case R.id.box_btn_my_order:
                Intent orderIntent = new Intent(getActivity(), OrderActivity.class);
                startActivity(orderIntent);
                break;
            case R.id.box_btn_my_address:
                Intent addressIntent = new Intent(getActivity(), ReceiptAddressActivity.class);
                // Opens the address list with "isBackReceiver" set to false.
                addressIntent.putExtra("isBackReceiver", false);
                startActivity(addressIntent);
                break;
            case R.id.box_btn_profile:
                if (userId > 0) {
                    startActivityForResult(new Intent(getActivity(), ProfileActivity.class),
                            400);
                } else {
                    openLogin();
                }
                break;
            case R.id.box_btn_gesture:
                startActivity(new Intent(getActivity(), GestureActivity.class));
                break;
            case R.id.box_btn_about:
                startActivity(new Intent(getActivity(), BoxAboutActivity.class));
                break;
            case R.id.box_btn_share:
                shareApp();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. bindViews must run before initData, because initData writes
        // into the bound views.
        View view = inflater.inflate(R.layout.box_detail, null);
        bindViews(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData registered.
        getActivity().unregisterReceiver(connectReceiver);
    }
}
