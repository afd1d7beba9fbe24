/*
 * Runs the login screen: a two-page pager (phone page 0, email page 1) under a tab header with a
 * sliding underline, plus third-party login through ShareSDK for Weibo, QQ and WeChat. A
 * loginWith* call goes through authorizePlatform, which either reuses a stored session or starts
 * SDK authorization. Each SDK callback posts a message to the handler, and handleMessage calls
 * loginWithPlatform on success. loginWithPlatform shows a loading dialog, records the login type
 * in Preference and sends a register request answered by LoginResultCallback. onLoginSuccess
 * returns RESULT_OK with a message and closes the screen.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.box.EmailLoginFragment;
import com.selnotra.albume.box.OnEditModeListener;
import com.selnotra.albume.box.PhoneLoginFragment;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.RegisterUserParam;
import com.selnotra.albume.webService.param.SyncDataParam;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.request.CellphoneAuthorizeRequest;
import com.selnotra.albume.webService.request.RegisterUserRequest;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends FragmentActivity implements Handler.Callback,
		OnPageChangeListener, View.OnClickListener, PlatformActionListener, OnEditModeListener {

	public final static String logTag = LoginActivity.class.getSimpleName();

    /**
     * The two page fragments in tab order: phone at index 0, email at index 1, the same positions
     * selectTab colours.
     */
    List fragments;

    private ViewPager viewPager;

    private View tabLineView;

    private FragmentPagerAdapter pagerAdapter;

    private LinearLayout emailTabLayout;

    private LinearLayout phoneTabLayout;

    private TextView emailTab;

    private TextView phoneTab;

    Dialog loadingDialog;

    private LinearLayout.LayoutParams tabLineParams;

    /**
     * currentTab is the selected page (0 phone, 1 email) and is also an input to the underline
     * offset in onPageScrolled. screenWidth is read once in initViewPager.
     */
    private int currentTab = 0, screenWidth;

    private ImageView backButton;

    private TextView titleView;

    private Handler handler;

    /**
     * True from the start of an SDK authorization until any message reaches handleMessage. While
     * it is set, the three loginWith* methods do nothing, so repeated taps cannot start parallel
     * authorizations.
     */
    private boolean awaitingAuthorization = false;

    /**
     * Moves the pager and colours the chosen tab red and the other dark. A position other than 0
     * or 1 still moves the pager and sets currentTab but leaves the colours unchanged.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
        switch (position) {
        case 0:
            phoneTab.setTextColor(getResources().getColor(R.color.red));
            emailTab.setTextColor(getResources().getColor(R.color.dark));
            break;
        case 1:
            phoneTab.setTextColor(getResources().getColor(R.color.dark));
            emailTab.setTextColor(getResources().getColor(R.color.red));
            break;
        default:
            break;
        }
        currentTab = position;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.log_In);
        backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);

        phoneTabLayout = (LinearLayout) findViewById(R.id.ll_selected);
        phoneTabLayout.setOnClickListener(this);

        emailTabLayout = (LinearLayout) findViewById(R.id.ll_timeline);
        emailTabLayout.setOnClickListener(this);

        phoneTab = (TextView) findViewById(R.id.txt_selected);
        phoneTab.setText(R.string.login_phone);

        emailTab = (TextView) findViewById(R.id.txt_timeline);
        emailTab.setText(R.string.login_email);

        viewPager = (ViewPager) findViewById(R.id.vp_login);
        tabLineView = findViewById(R.id.id_tab_line_iv);
        // The underline's LayoutParams are kept so width and leftMargin can be changed in place
        // and reapplied with setLayoutParams.
        tabLineParams = (LinearLayout.LayoutParams) tabLineView
                .getLayoutParams();
    }

    private void initViewPager() {
        // The handler is created with this activity as its Callback, on the thread running
        // onCreate, so posted SDK results are handled in handleMessage on that thread.
        handler = new Handler(this);
        screenWidth = MyApplication.getScreenWidth();
        // Each tab gets half the screen. For example, 1080 px gives a 540 px underline.
        tabLineParams.width = screenWidth / 2;
        fragments = new ArrayList<>();

        fragments.add(new PhoneLoginFragment());
        fragments.add(new EmailLoginFragment());
        pagerAdapter = new LoginPagerAdapter(this,
                getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The first selection runs before the page listener is attached, so it is not echoed back
        // through onPageSelected.
        selectTab(currentTab);
        viewPager.setOnPageChangeListener(this);
    }

    private void authorizePlatform(Platform platform) {
        // A stored session (valid platform with a non-empty user id) skips authorization and goes
        // straight to the server login.
        if(platform.isValid() && !TextUtils.isEmpty(platform.getDb().getUserId())){
            loginWithPlatform(platform);
        }
        else{
            // The flag is set before authorize() so that taps made during authorization are
            // ignored.
            awaitingAuthorization = true;
            platform.setPlatformActionListener(this);
            platform.SSOSetting(false);
            platform.authorize();
        }
    }

    final void requestUserDevices(){
        TraverseUserDeviceParam params = new TraverseUserDeviceParam(1);
        // The device list result is handled by LoginDeviceCallback, which is given this activity.
        new WebServiceCall(new TraverseUserDeviceRequest(params), new LoginDeviceCallback(this));
    }

    final void requestCellphoneAuthorize(){
        SyncDataParam params = new SyncDataParam(2);
        new WebServiceCall(new CellphoneAuthorizeRequest(params), new LoginAuthCallback(this));
    }

    public void onLoginSuccess(){
        Intent data = new Intent();
        // The caller receives the success text under the "result" extra together with RESULT_OK.
        data.putExtra("result", getString(R.string.log_in_success));
        setResult(RESULT_OK, data);
        finish();
    }

    public void loginWithPlatform(Platform platform) {
        // The dialog is shown before the request is sent and kept in loadingDialog.
        loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();

        PlatformDb platformDb = platform.getDb();
        RegisterUserParam registerUserParam = new RegisterUserParam();
        registerUserParam.setUserId(platformDb.getUserId());
        registerUserParam.setToken(platformDb.getToken());
        // The account type is chosen by platform name, and only QQ adds extra params ("pf" from
        // the platform db and "app-id" from its dev info). A name matching none of the three
        // leaves the account type unset and LOGIN_TYPE unwritten.
        if (platform.getName().equals(Wechat.NAME)) {
            registerUserParam.setAccountType(AccountType.weixin);
            Preference.putString(SharedPreferencesKey.LOGIN_TYPE, AccountType.weixin.name());
        }else if (platform.getName().equals(SinaWeibo.NAME)) {
            registerUserParam.setAccountType(AccountType.weibo);
            Preference.putString(SharedPreferencesKey.LOGIN_TYPE, AccountType.weibo.name());
        }else if (platform.getName().equals(QQ.NAME)) {
            registerUserParam.setAccountType(AccountType.qq);
            Map extraParams = new HashMap<>();
            extraParams.put("pf",platformDb.get("pf"));
            extraParams.put("app-id",platform.getDevinfo("AppId"));
            registerUserParam.setExtraParams(extraParams);
            Preference.putString(SharedPreferencesKey.LOGIN_TYPE, AccountType.qq.name());
        }
        // This stores the platform's name, not a user's nickname.
        Preference.putString(SharedPreferencesKey.PLATFORM_NICKNAME, platform.getName());
        new WebServiceCall(new RegisterUserRequest(registerUserParam),
                new LoginResultCallback(this, platform, platformDb));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK starts the device lookup. Every other result is
        // ignored here.
        if(requestCode == 1 && resultCode == RESULT_OK){
            requestUserDevices();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the phone tab selects page 0, the email tab selects page 1, and back finishes
        // without setting a result.
        switch (v.getId()) {
        case R.id.ll_selected:
            selectTab(0);
            break;
        case R.id.ll_timeline:
            selectTab(1);
            break;
        case R.id.img_left:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The SDK is initialized before the views and fragments that can start a platform login
        // exist.
        ShareSDK.initSDK(this);
        initViews();
        initViewPager();
    }

    @Override
	public void onEditModeChanged(boolean isEditing) {
	}

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

        // Only page-0 scrolls move the line. With screenWidth 1080: from tab 0 at offset 0.5,
        // margin = 0.5*540 + 0 = 270. From tab 1 at offset 0.5, margin = -(0.5)*540 + 540 = 270.
        // At offset 0 from tab 1 the margin is 0. Other positions reapply the margin unchanged.
        if (currentTab == 0 && position == 0) {
            tabLineParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentTab
                    * (screenWidth / 2));
        } else if (currentTab == 1 && position == 0) {
            tabLineParams.leftMargin = (int) (-(1 - positionOffset)
                    * (screenWidth * 1.0 / 2) + currentTab * (screenWidth / 2));

        }
        tabLineView.setLayoutParams(tabLineParams);
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the tab colours and currentTab in step when the user swipes.
        selectTab(arg0);

    }

    public void loginWithWeibo(){
        if(!awaitingAuthorization)
            authorizePlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
    }

    public void loginWithQQ(){
        if(!awaitingAuthorization)
            authorizePlatform(ShareSDK.getPlatform(QQ.NAME));
    }

    public void loginWithWechat(){
        if(!awaitingAuthorization)
            authorizePlatform(ShareSDK.getPlatform(Wechat.NAME));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel during user-info or authorizing posts message 1, which clears the pending flag.
        // The platform's stored account is then removed so the next attempt authorizes again.
        if(action == Platform.ACTION_USER_INFOR || action == Platform.ACTION_AUTHORIZING){
            handler.sendEmptyMessage(1);
            platform.removeAccount();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if(action == Platform.ACTION_USER_INFOR || action == Platform.ACTION_AUTHORIZING){
            // The platform and result map are packed in this order, and handleMessage unpacks them
            // by the same indices.
            Message msg = new Message();
            msg.what = 3;
            msg.obj = new Object[] {platform, res};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if(action == Platform.ACTION_USER_INFOR || action == Platform.ACTION_AUTHORIZING){
            // Same as cancel but posts message 2. The stack trace is printed for every action.
            handler.sendEmptyMessage(2);
            platform.removeAccount();
        }
        t.printStackTrace();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The flag is cleared for every message, so a cancel (1) or error (2) re-enables the login
        // buttons. Only message 3 continues into loginWithPlatform.
        awaitingAuthorization = false;
        switch(msg.what) {
            case 3: {
                Object[] objs = (Object[]) msg.obj;
                Platform platform = (Platform) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                loginWithPlatform(platform);
            } break;
        }
        return false;
    }
}
