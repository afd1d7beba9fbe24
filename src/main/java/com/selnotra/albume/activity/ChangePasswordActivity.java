package com.selnotra.albume.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.ChangePasswordParam;
import com.selnotra.albume.webService.request.ChangePasswordRequest;

/**
 * Changes the signed-in user's password: the old one, the new one twice.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    View loadingView;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        ((TextView) findViewById(R.id.title)).setText(R.string.change_password);
        ImageView backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        ImageView sureButton = (ImageView) findViewById(R.id.img_right);
        sureButton.setImageResource(R.drawable.sure_btn_selector);
        sureButton.setOnClickListener(this);
        oldPasswordEdit = (EditText) findViewById(R.id.edt_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.edt_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.edt_confirm_password);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_left:
            finish();
            break;
        case R.id.img_right:
            String newPassword = newPasswordEdit.getText().toString();
            if (newPassword.length() == 0 || !newPassword.equals(confirmPasswordEdit.getText().toString())) {
                Toast.makeText(this, R.string.password_confirm_error_info_, Toast.LENGTH_SHORT).show();
                return;
            }
            ChangePasswordParam param = new ChangePasswordParam();
            param.setUserId(Preference.getLong(SharedPreferencesKey.UserId));
            param.setOldPassword(oldPasswordEdit.getText().toString());
            param.setNewPassword(newPassword);
            loadingView.setVisibility(View.VISIBLE);
            new WebServiceCall(new ChangePasswordRequest(param), new ChangePasswordCallback(this));
            break;
        }
    }
}
