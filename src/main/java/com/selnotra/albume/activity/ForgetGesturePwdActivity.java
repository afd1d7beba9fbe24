/*
 * Screen for resetting the gesture password: it shows the saved account email and a password
 * field. Next sends a mail-type login request with those two values through WebServiceCall,
 * handing this activity to ForgetPwdCallback. The back button closes the screen.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.param.LoginParam;
import com.selnotra.albume.webService.request.LoginAndLogoutRequest;

public class ForgetGesturePwdActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private Button nextButton;
	private TextView emailText;
	private EditText passwordEdit;
	private TextView titleText;

	private void initViews() {
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText(R.string.forget_gesture_password);
		
		passwordEdit = (EditText)findViewById(R.id.edt_forget_password);
		passwordEdit.setOnClickListener(this);
		
		emailText = (TextView) findViewById(R.id.tv_email);
		emailText.setOnClickListener(this);
		
		backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
	}

	private void loadEmail() {
		String email = Preference.getString(SharedPreferencesKey.Email);
		emailText.setText(email);
	}

	/**
	 * A result for request code 20 closes this screen whether it succeeded or not.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 20) {
			if (resultCode == RESULT_OK) {
				finish();
			} else {
				finish();
			}
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.tv_forget_pwd:
			// Opens the account password recovery screen without waiting for a result.
			Intent intent = new Intent(ForgetGesturePwdActivity.this, BoxForgetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_next:
			submitReset();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_gesture);
		initViews();
		loadEmail();
	}

	/**
	 * Both values are trimmed before use, so leading or trailing spaces typed in the field are not
	 * sent.
	 */
	private void submitReset(){
		String str1 = emailText.getText().toString().trim();
		AccountType mail = AccountType.mail;
		String str3 = passwordEdit.getText().toString().trim();

		LoginParam localLoginParam1 = new LoginParam(0);
		localLoginParam1.setEntranceType(mail);
		localLoginParam1.setEntranceKeyId(str1);
		localLoginParam1.setPassword(str3);

		// The response goes to ForgetPwdCallback, which holds this activity.
		new WebServiceCall(new LoginAndLogoutRequest(localLoginParam1), new ForgetPwdCallback(this));
	}
}
