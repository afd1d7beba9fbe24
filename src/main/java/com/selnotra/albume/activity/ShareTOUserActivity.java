package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.util.UrlHasher;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.DeviceRoleParam;
import com.selnotra.albume.webService.request.RelationGrantRequest;
import com.selnotra.albume.widget.dialog.ListDialogBuilder;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareTOUserActivity extends BaseActivity implements OnClickListener {

	String[] menuItems;
	private TextView titleView;

	private ImageView backButton;
	private ImageView confirmButton;
	private EditText urlEdit;
	private EditText nameEdit;

	private LinearLayout infoLayout;

	private Button searchButton;

	private Spinner roleSpinner;

	boolean fromWeChat = false;
	private boolean loggedIn = false;
	private boolean boxBound = false;

	private String[] roleNames;

	private String weChatUrl;
	private String userName;
	private Long userId;

	private Pattern urlPattern = Pattern.compile("^albume://users/(\\d+)\\|([A-Za-z0-9]+)$");

	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_share2user);

		initViews();
		initRoles();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.add_user);

		backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		confirmButton = (ImageView) findViewById(R.id.img_right);
		confirmButton.setImageResource(R.drawable.moment_sure_selector);
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.INVISIBLE);

		urlEdit = (EditText) findViewById(R.id.urlEditText);
		roleSpinner = (Spinner) findViewById(R.id.spinner);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.nameEditText);
		infoLayout = (LinearLayout) findViewById(R.id.ll_user_information);

	}

	private void initRoles() {
		roleNames = getResources().getStringArray(R.array.spinnername);
		ArrayAdapter roleAdapter = new ArrayAdapter(this, R.layout.spinner_item, roleNames);
		roleSpinner.setAdapter(roleAdapter);

		checkWeChatIntent();
	}

	private void checkWeChatIntent() {
		// Without the extra nothing else runs here, and the user enters a url and taps search.
		fromWeChat = getIntent().getBooleanExtra("isWeChat", false);

		if (fromWeChat) {
			menuItems = new String[] { getString(R.string.wechat_handler_menu_gowechat),
					getString(R.string.wechat_handler_menu_gobox), };

			backButton.setVisibility(View.GONE);
			weChatUrl = getIntent().getStringExtra("url");

			// A missing or empty url closes the screen after the toast.
			if (weChatUrl == null || weChatUrl.length() == 0) {
				Toast.makeText(this, "信息错误", Toast.LENGTH_LONG).show();
				finish();
			} else {
				checkLoginState();
			}
		}
	}

	/**
	 * Only called when fromWeChat is true, the only case in which menuItems is filled.
	 */
	final void showMenuDialog() {
		new ListDialogBuilder(this)
				.setTitle(getString(R.string.please_choose))
				.setItems(menuItems, new ShareDialogCallback2(this))
				.show();
	}

	// requires a logged-in user and a bound box before the shared url is parsed
	private void checkLoginState() {
		// Both flags are reset because onActivityResult calls this method again after each
		// sub-screen returns.
		loggedIn = false;
		boxBound = false;

		Long userId = Preference.getLong(SharedPreferencesKey.UserId);
		String auth = Preference.getString(SharedPreferencesKey.AuthorizationState);
		Long deviceId = Preference.getLong(SharedPreferencesKey.DeviceId);

		if (userId != null && userId > 0) {
			loggedIn = true;
		}

		// The box counts as bound only with a positive device id and a non-empty authorization
		// state.
		if (deviceId > 0 && auth != null && auth.length() > 0) {
			boxBound = true;
		}

		if (!loggedIn) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("isWeChat", true);
			// The request codes 1 and 2 are not inspected on return; any RESULT_OK reruns this
			// whole check.
			startActivityForResult(intent, 1);
		} else if (!boxBound) {
			Intent intent = new Intent(this, BoxMyBoxActivity.class);
			intent.putExtra("isWeChat", true);
			startActivityForResult(intent, 2);
		} else {
			// Once both checks pass, the received url is put into the field so parsing reads it
			// the same way as typed input.
			urlEdit.setText(weChatUrl);

			parseShareUrl();
		}
	}

	private void parseShareUrl() {
		String s = urlEdit.getText().toString().trim();

		if (s == null || s.equals("")) {
			new SimpleDialogBuilder(ShareTOUserActivity.this).setMessage(getString(R.string.please_input_share_url))
					.setPositiveButton(getString(R.string.ok), null).show();
		} else {
			Matcher matcher = urlPattern.matcher(s);

			// With the anchors, find succeeds only when the entire string matches.
			if (!matcher.find()) {
				new SimpleDialogBuilder(ShareTOUserActivity.this).setMessage(getString(R.string.invalid_url_format))
						.setPositiveButton(getString(R.string.ok), null).show();
			} else {
				Logger.debug("", matcher.group(2) + "  -  " + matcher.group(1));
				userName = matcher.group(2);
				// A digit run beyond the range of long makes Long.valueOf throw
				// NumberFormatException.
				userId = Long.valueOf(matcher.group(1));

				// the name part must be the hash of the user id
				if (UrlHasher.hash(matcher.group(1)).equals(userName)) {
					// On a hash mismatch nothing is shown and no message is given.
					infoLayout.setVisibility(View.VISIBLE);
					confirmButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	protected void grantUserAccess() {
		progressDialog = new LoadingDialogBuilder(this).setMessage("...").show2();

		// toString().trim() gives a non-null string, so whatever is typed, even an empty string,
		// becomes the alias.
		String userName = nameEdit.getText().toString().trim();

		if (userName != null) {
			this.userName = userName;
		}

		DeviceRoleParam param = new DeviceRoleParam(0);

		int position = roleSpinner.getSelectedItemPosition();
		// Spinner position 0 maps to admin, 1 to user and any other position to guest; position 2
		// gives "guest".
		param.setRole(position == 0 ? "admin" : (position == 1 ? "user" : "guest"));
		param.setTargetUserId(userId);
		param.setAlias(this.userName);

		new WebServiceCall(new RelationGrantRequest(param), new ShareUserWebCallback(this));
	}

	@Override
	protected void onActivityResult(int request, int result, Intent intent) {
		// Any successful return reruns the checks, and any other result closes this screen.
		if (result == RESULT_OK) {
			checkLoginState();
		} else {
			finish();
		}

		super.onActivityResult(request, result, intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_left:
			// Leaving through the back button reports RESULT_OK to the caller.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.img_right:
			grantUserAccess();
			break;
		case R.id.btn_search:
			parseShareUrl();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is always consumed, so the back key never closes this screen. With
		// fromWeChat it opens the menu, otherwise it does nothing; repeated key events go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (fromWeChat) {
				showMenuDialog();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
