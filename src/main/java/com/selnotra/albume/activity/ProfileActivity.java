/*
 * Shows the signed-in account and lets the user edit birthday and gender, or log out. onCreate
 * runs initViews, then initData. initData fills the views from stored preferences and then asks
 * the server for the profile behind a loading dialog. Leaving through the back image or the back
 * key goes through saveProfile instead of closing directly. saveProfile sends only the fields that
 * differ from originalBirthday and originalGender, and finishes at once when nothing changed.
 * Logout is confirmed in a dialog whose listener takes over, and a background LogoutTask reports
 * through the handler field.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.param.LoginParam;
import com.selnotra.albume.webService.param.ProfileParam;
import com.selnotra.albume.webService.param.UserProfileParam;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest;
import com.selnotra.albume.webService.request.ModifyProfileRequest;
import com.selnotra.albume.webService.request.UserProfileRequest;
import com.selnotra.albume.widget.dialog.ListDialogBuilder;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.picker.BirthdayPickerPopup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfileActivity extends BaseActivity implements OnClickListener {
	private static final String	TAG7				= ProfileActivity.class.getSimpleName();
	private RelativeLayout		emailLayout, passwordLayout, birthdayLayout,
								genderLayout;
	private TextView			titleView, emailText, emailLabel;
	TextView					birthdayText, genderText;
	private ImageView			leftImage, rightImage, iconImage;
	private RelativeLayout		logoutLayout;
	private BirthdayPickerPopup	birthdayPicker;
	private String				birthday;
	/**
	 * Gender labels from R.array.gender; index 0, 1 and 2 stand for "male", "female" and "other"
	 * in both mapping methods, so the array must keep that order.
	 */
	private String[]			genderOptions;
	Handler						handler;
	DataWorker					dataWorker			= DataWorker.getInstance();
	LoadingDialogBuilder		dialogBuilder;
	Dialog						savingDialog;
	/**
	 * Baselines that saveProfile compares against; a field left null counts as different from any
	 * non-empty new value.
	 */
	String						originalEmail, originalBirthday, originalGender;

	/**
	 * Maps a stored gender key to its display label. A null or unknown key gives "", leaving the
	 * gender row blank.
	 */
	String getGenderLabel(String key) {
		String rs = "";
		if ("male".equals(key)) {
			rs = genderOptions[0];
		} else if ("female".equals(key)) {
			rs = genderOptions[1];
		} else if ("other".equals(key)) {
			rs = genderOptions[2];
		}
		return rs;
	}

	/**
	 * The handler is replaced before the thread starts, so it is in place before LogoutTask runs;
	 * the handler keeps the dialog passed in here.
	 */
	void loadInBackground(Dialog dialog) {
		handler = new LogoutResultHandler(this, dialog);
		Thread thread = new Thread(new LogoutTask(this));
		thread.start();
		
	}

	/**
	 * Reverse of getGenderLabel for the text shown in the gender row. Any text not equal to one of
	 * the three labels, including "", gives "", which saveProfile treats as no change.
	 */
	private String getGenderValue(String label) {
		String rs = "";
		if (genderOptions[0].equals(label)) {
			rs = "male";
		} else if (genderOptions[1].equals(label)) {
			rs = "female";
		} else if (genderOptions[2].equals(label)) {
			rs = "other";
		}
		return rs;
	}

	private void initViews() {
		dialogBuilder = new LoadingDialogBuilder(this);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.profile);

		logoutLayout = (RelativeLayout)findViewById(R.id.rl_logout);
		logoutLayout.setOnClickListener(this);

		leftImage = (ImageView)findViewById(R.id.img_left);
		leftImage.setImageResource(R.drawable.back_btn_selector);
		leftImage.setOnClickListener(this);

		rightImage = (ImageView)findViewById(R.id.img_right);
		rightImage.setImageResource(R.drawable.sure_btn_selector);
		rightImage.setVisibility(View.GONE);
		rightImage.setOnClickListener(this);

		emailText = (TextView)findViewById(R.id.box_profile_email);
		emailLabel = (TextView)findViewById(R.id.box_profile_txt_email);

		birthdayText = (TextView)findViewById(R.id.box_profile_birthday);

		genderText = (TextView)findViewById(R.id.box_profile_gender);

		emailLayout = (RelativeLayout)findViewById(R.id.box_profile_rl_email);
		passwordLayout = (RelativeLayout)findViewById(R.id.box_profile_rl_password);
		birthdayLayout = (RelativeLayout)findViewById(R.id.box_profile_rl_birthday);
		genderLayout = (RelativeLayout)findViewById(R.id.box_profile_rl_gender);

		emailLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);

		iconImage = (ImageView)findViewById(R.id.iv_icon);

	}

	private void initData() {
		// Loaded first because getGenderLabel below, and later getGenderValue, index into it.
		genderOptions = this.getResources().getStringArray(R.array.gender);
		this.showAccount();

		birthday = Preference.getString(SharedPreferencesKey.Birthday);
		// The stored birthday is in YYYYMMDD style; it is parsed and reformatted with
		// DateUtil2.formatDate for display. saveProfile parses the shown text back with the
		// locale's LONG date pattern, so the two formats must agree.
		if (birthday != null && !birthday.equals("")) {
			String oldBirthday = Preference.getString(SharedPreferencesKey.Birthday);
			Date date = DateUtil2.parseWithStyle(oldBirthday, DateStyle.YYYYMMDD);
			oldBirthday = DateUtil2.formatDate(date);
			birthdayText.setText(oldBirthday);
		}

		String gender = Preference.getString(SharedPreferencesKey.Gender);
		String genderLabel = getGenderLabel(gender);
		genderText.setText(genderLabel);
		this.requestUserProfile();
	}

	private void requestUserProfile() {
		Dialog dialog = dialogBuilder.setMessage(getString(R.string.loading)).create();
		dialog.show();
		UserProfileParam param = new UserProfileParam();
		// The loading dialog is handed to ProfileSaveCallback together with this activity, which
		// handles the response.
		new WebServiceCall(new UserProfileRequest(param),
				new ProfileSaveCallback(this, dialog));
		
	}

	private void saveProfile() {
		String newBirthday = birthdayText.getText().toString().trim();
		// 将界面上显示的本地日期转换为 YYYYMMDD 格式
		if (!"".equals(newBirthday)) {
			SimpleDateFormat df = (SimpleDateFormat)SimpleDateFormat
					.getDateInstance(DateFormat.LONG, Locale.getDefault());

			String pattern = df.toPattern();
			Date date = DateUtil2.parseWithPattern(newBirthday, pattern);
			newBirthday = DateUtil2.formatWithStyle(date, DateStyle.YYYYMMDD);
		}

		String newGender = getGenderValue(genderText.getText().toString().trim());

		ProfileParam param = new ProfileParam();
		boolean needUpdate = false;
		Logger.e(TAG7, String.format("old: %s, new: %s", originalBirthday, newBirthday));
		// A field is sent only when it is non-empty and differs from its baseline. For example, a
		// birthday unchanged but gender changed from "male" to "female" sets only sex. If neither
		// changed, the screen closes without any request.
		if (newBirthday != null && !"".equals(newBirthday)
				&& !newBirthday.equals(originalBirthday)) {
			Logger.e(TAG7, "set birthday: " + newBirthday);
			param.setBirthday(newBirthday);
			needUpdate = true;
		}
		Logger.e(TAG7, String.format("old: %s, new: %s", originalGender, newGender));
		if (newGender != null && !"".equals(newGender) && !newGender.equals(originalGender)) {
			Logger.e(TAG7, "set gender: " + newGender);
			param.setSex(newGender);
			needUpdate = true;
		}
		if (!needUpdate) {
			finish();
		} else {
			ModifyProfileRequest request = new ModifyProfileRequest(param);
			// Kept in a field, not a local, so the dialog can be reached after the request is
			// issued; the result goes to ProfileSaveResultCallback with the new values.
			savingDialog = dialogBuilder.setMessage(getString(R.string.modifying)).show2();
			new WebServiceCall(request,
					new ProfileSaveResultCallback(this, newBirthday, newGender));
		}
		
	}

	/**
	 * 只需要考虑手机邮箱，手机名称的登录。不同平台的登录，只需要显示图标
	 * */
	public void showAccount() {
		String loginType = Preference.getString(SharedPreferencesKey.LOGIN_TYPE);
		// The icon and text are cleared first so a repeated call never keeps the previous
		// account's icon or number.
		emailText.setText("");

		iconImage.setImageDrawable(null);
		emailText.setText("");
		switch (AccountType.getTypeByName(loginType)) {
			// Mail, phone and name logins all show the value stored under the Email key; name uses
			// the phone-number label like phone. Platform logins show only an icon and hide the
			// password row.
			case mail:
				emailLabel.setText(R.string.email);
				emailText.setText(Preference.getString(SharedPreferencesKey.Email));
				break;
			case phone:
				emailLabel.setText(R.string.phone_number);
				emailText.setText(Preference.getString(SharedPreferencesKey.Email));
				break;
			case name:
				emailLabel.setText(R.string.phone_number);
				emailText.setText(Preference.getString(SharedPreferencesKey.Email));
				break;
			case weixin:
				emailLabel.setText(R.string.platform_login);
				iconImage.setImageResource(R.drawable.login_sns_wechat_60);
				passwordLayout.setVisibility(View.GONE);
				break;
			case weibo:
				emailLabel.setText(R.string.platform_login);
				iconImage.setImageResource(R.drawable.login_sns_sina_60);
				passwordLayout.setVisibility(View.GONE);
				break;
			case qq:
				emailLabel.setText(R.string.platform_login);
				iconImage.setImageResource(R.drawable.login_sns_qq_60);
				passwordLayout.setVisibility(View.GONE);
				break;
		}
	}

	public void logout() {
		// Token and user id come from preferences; the loading dialog goes to StopBackupCallback
		// with this activity.
		LoginParam loginParam = new LoginParam(1);
		loginParam.setToken(Preference.getString(SharedPreferencesKey.Token));
		loginParam.setUserId(Preference.getLong(SharedPreferencesKey.UserId));
		Dialog dialog = dialogBuilder.setMessage(getString(R.string.loging_out)).create();
		dialog.show();
		new WebServiceCall(new LoginAndLogoutRequest(loginParam),
				new StopBackupCallback(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back image saves instead of closing; saveProfile decides whether to finish.
			case R.id.img_left:
				saveProfile();
				break;
			case R.id.box_profile_rl_password:
				Intent modifyPasswordIntent = new Intent(this, ChangePasswordActivity.class);
				startActivity(modifyPasswordIntent);
				break;
			case R.id.box_profile_rl_birthday:
				// The popup gets the current text to start from and the birthday view to write the
				// chosen date into. It is anchored at the bottom centre of the root view.
				birthdayPicker = new BirthdayPickerPopup(this, birthdayText.getText().toString(),
						birthdayText, false);
				// 显示popupWindow，参数为根View   
				birthdayPicker.showAtLocation((View) findViewById(R.id.profile),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.box_profile_rl_gender:
				// The soft keyboard is hidden first so the gender list is not covered;
				// ProfileItemEditListener handles the chosen option.
				InputMethodManager inputMgr = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(inputMgr.isActive()){
					inputMgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				new ListDialogBuilder(this)
						.setTitle(getString(R.string.please_choose))
						.setItems(genderOptions, new ProfileItemEditListener(this)).show();
				break;
			case R.id.rl_logout:
				// Confirm is wired to the negative button with ProfileDialogDismissListener;
				// cancel is the positive button with no listener, so it only closes the dialog.
				new SimpleDialogBuilder(this).setTitle(getString(R.string.log_out))
						.setMessage(getString(R.string.log_out_tips))
						.setNegativeButton(getString(R.string.confirm), new ProfileDialogDismissListener(this))
						.setPositiveButton(getString(R.string.cancle), null).show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.profile_layout);
		initViews();
		initData();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is routed to saveProfile, and it is consumed so the default
		// back handling does not close the screen. Repeated key events go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveProfile();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
