package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.util.InputValidator;
import com.selnotra.albume.util.NetworkUtil;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.base.BaseParam.AccountType;
import com.selnotra.albume.webService.param.ForgotPasswordParam;
import com.selnotra.albume.webService.param.PasswordLoginParam;
import com.selnotra.albume.webService.request.ResetPasswordNotifyRequest;
import com.selnotra.albume.webService.request.ResetPasswordRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

public class BoxForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageView leftImage;
	private LinearLayout emailLayout,phoneLayout,captchaLayout,passwordLayout,repasswordLayout;
	private Button resetButton;
	Button captchaButton;
	CaptchaCountDownTimer requestTask;
	// 129: reset by email, 130: reset by phone
	private int resetType;
	private EditText emailEdit, phoneEdit, captchaEdit, passwordEdit,repasswordEdit;
	Dialog loadingDialog;
	
	private String phoneNumber;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.reset_Password);
		leftImage = (ImageView) findViewById(R.id.img_left);
		leftImage.setImageResource(R.drawable.back_btn_selector);
		leftImage.setOnClickListener(this);
		
		emailLayout = (LinearLayout)findViewById(R.id.ll_email);
		phoneLayout = (LinearLayout)findViewById(R.id.ll_phone);
		captchaLayout = (LinearLayout)findViewById(R.id.ll_captcha);
		passwordLayout = (LinearLayout)findViewById(R.id.ll_pwd);
		repasswordLayout = (LinearLayout)findViewById(R.id.ll_repwd);
		captchaButton = (Button)findViewById(R.id.btn_captcha);
		captchaButton.setOnClickListener(this);
		
		emailEdit = (EditText) findViewById(R.id.et_email);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		captchaEdit = (EditText) findViewById(R.id.et_captcha);
		passwordEdit = (EditText) findViewById(R.id.et_pwd);
		repasswordEdit = (EditText) findViewById(R.id.et_repwd);
		
		resetButton = (Button) findViewById(R.id.btn_reset_password);
		resetButton.setOnClickListener(this);
		
		loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).create();
		
	}

	private void applyResetType() {
		resetType = getIntent().getIntExtra(
				"key_forget_type",
				129);
		if (resetType == 129) {
			emailLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
			captchaLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			repasswordLayout.setVisibility(View.GONE);
		} else if (resetType == 130) {
			emailLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			captchaLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.VISIBLE);
			repasswordLayout.setVisibility(View.VISIBLE);
		}
	}

	private void resetByEmail() {
		String email = emailEdit.getText().toString().trim();
		if (!InputValidator.isValidEmail(email) || email.length() <= 0) {
			SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
			builder.setMessage(getString(R.string.plese_enter_valid_email_address_)).setNegativeButton(getString(R.string.ok), null).create().show();
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				loadingDialog.show();
				ForgotPasswordParam param = new ForgotPasswordParam();
				param.setEntranceType(AccountType.mail);
				param.setEntranceKeyId(email);
				new WebServiceCall(new ResetPasswordNotifyRequest(param), new ForgetPasswordCallback(this));
			} else {
				Toast.makeText(this, "Please check your network!", Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	private void resetByPhone() {
		String phone = phoneEdit.getText().toString().trim();
		if (!InputValidator.isValidPhone(phone)) {
			Toast.makeText(this, getString(R.string.phone_format_error_), Toast.LENGTH_SHORT).show();
		} else {
			String password = passwordEdit.getText().toString().trim();
			String repassword = repasswordEdit.getText().toString().trim();
			
			if (password.length() < 6) {
				Toast.makeText(this, R.string.password_length_error_info_, Toast.LENGTH_SHORT).show();
			} else if (!password.equals(repassword)) {
				Toast.makeText(this, R.string.pwd_not_equal, Toast.LENGTH_SHORT).show();
			} else {
				String captcha = captchaEdit.getText().toString().trim();
				if (!InputValidator.isValidCaptcha(captcha)) {
					Toast.makeText(this, R.string.captcha_format_error, Toast.LENGTH_SHORT).show();
				} else {
					PasswordLoginParam param = new PasswordLoginParam();
					param.setEntranceKeyId(phone);
					param.setEntranceType(AccountType.phone);
					param.setPassword(password);
					param.setToken(captcha);
					
					loadingDialog.show();
					new WebServiceCall(new ResetPasswordRequest(param), new ResetPasswordCallback(this));
				}
			}
			
		}
	}

	private void requestPhoneCaptcha() {
		phoneNumber = phoneEdit.getText().toString().trim();
		if (!InputValidator.isValidPhone(phoneNumber)) {
			Toast.makeText(this, getString(R.string.phone_format_error_), Toast.LENGTH_SHORT).show();
		} else {
			String password = passwordEdit.getText().toString().trim();
			String repassword = repasswordEdit.getText().toString().trim();
			
			if (password.length() < 6) {
				Toast.makeText(this, R.string.password_length_error_info_, Toast.LENGTH_SHORT).show();
			} else if (!password.equals(repassword)) {
				Toast.makeText(this, R.string.pwd_not_equal, Toast.LENGTH_SHORT).show();
			} else {
				ForgotPasswordParam param = new ForgotPasswordParam();
				param.setEntranceType(AccountType.phone);
				param.setEntranceKeyId(phoneNumber);
				new WebServiceCall(new ResetPasswordNotifyRequest(param), new CaptchaCallback(this));
			}
			
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.btn_captcha:
			requestPhoneCaptcha();
			break;
		case R.id.btn_reset_password:
			if (resetType == 129) {
				resetByEmail();
			} else if (resetType == 130) {
				resetByPhone();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		initViews();
		applyResetType();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (requestTask != null) {
			requestTask.cancel();
		}
	}
}
