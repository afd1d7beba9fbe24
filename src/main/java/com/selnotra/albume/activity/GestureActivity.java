/*
 * Settings screen for the two lock switches, one for the whole app and one for the private album,
 * and for setting the lock password. loadLockState reads the saved "open"/"close" values into the
 * switches and shows a label when a lock password is stored. Switch changes go to
 * LockAppToggleListener and LockPrivateAlbumToggleListener, each given this activity.
 * onActivityResult refreshes the label and, for request codes 21 and 22, saves the matching switch
 * as open or closed from the result code. The password row opens AppLockActivity with lockType 1.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.widget.view.button.SwitchButton;
import com.selnotra.albume.widget.view.button.SwitchButtonListener;

public class GestureActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backButton;
	private RelativeLayout settingPwdLayout;
	private TextView lockStateText;
	private TextView titleText;
	SwitchButton appLockSwitch;
	SwitchButton privateLockSwitch;
	/**
	 * Created along with the activity and given this activity, so they can act on it when a switch
	 * changes.
	 */
	private SwitchButtonListener appLockListener = new LockAppToggleListener(this);
	private SwitchButtonListener privateLockListener = new LockPrivateAlbumToggleListener(this);
	
	private void initViews(){
		this.titleText = (TextView)findViewById(R.id.title);
		this.titleText.setText(R.string.gesture);
		
		this.backButton = (ImageView)findViewById(R.id.img_left);
		this.backButton.setImageResource(R.drawable.back_btn_selector);
		this.backButton.setOnClickListener(this);
		
		this.appLockSwitch = (SwitchButton)findViewById(R.id.app_switch);
		this.appLockSwitch.setOnStateChangedListener(this.appLockListener);
		
		this.privateLockSwitch = (SwitchButton)findViewById(R.id.private_switch);
		this.privateLockSwitch.setOnStateChangedListener(this.privateLockListener);
		
		this.settingPwdLayout = ((RelativeLayout)findViewById(R.id.setting_pwd));
		this.settingPwdLayout.setOnClickListener(this);
		
		this.lockStateText = ((TextView)findViewById(R.id.lockState_tv));
	}
	
	private void loadLockState(){
		String state = Preference.getString(SharedPreferencesKey.LOCK_APP);
		// Any saved value other than "open" shows the switch as off.
		this.appLockSwitch.setState(state.equals("open"));
		
		String privateLockState = Preference.getString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM);
		
		this.privateLockSwitch.setState(privateLockState.equals("open"));
		
		String lockPassword = Preference.getString(SharedPreferencesKey.LOCK_PWD);
		
		// A null or empty password means none is set, so the label is blanked.
		if ((lockPassword == null) || (lockPassword.length() == 0)){
			this.lockStateText.setText("");
		}else{
			this.lockStateText.setText(R.string.lock_settled_txt);
		}
		
		
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The label is refreshed after every returned result, including the password screen's code
		// 30.
		String lockPassword = Preference.getString(SharedPreferencesKey.LOCK_PWD);
		
		if ((lockPassword == null) || (lockPassword.length() == 0)){
			this.lockStateText.setText("");
		}else{
			this.lockStateText.setText(R.string.lock_settled_txt);
		}
		
		// -1 is Activity.RESULT_OK; any other result, a cancel included, saves "close" and turns
		// the app lock switch off.
		if (requestCode == 21) 
			if(resultCode == -1){
				Preference.putString(SharedPreferencesKey.LOCK_APP, "open");
				this.appLockSwitch.setState(true);
			}else{
				Preference.putString(SharedPreferencesKey.LOCK_APP, "close");
				this.appLockSwitch.setState(false);
			}
		
		
		// The same rule for the private album lock: only RESULT_OK keeps it open.
		if (requestCode == 22) 
			if(resultCode == -1){
				Preference.putString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM, "open");
				this.privateLockSwitch.setState(true);
			}else{
				Preference.putString(SharedPreferencesKey.LOCK_PRIVATE_ALBUM, "close");
				this.privateLockSwitch.setState(false);
			}
		
		
	}

	public void onClick(View view){
		switch(view.getId()){
		case R.id.img_left:
			finish();
			break;
		case R.id.setting_pwd:
			Intent intent = new Intent(GestureActivity.this, AppLockActivity.class);
			intent.putExtra("lockType", 1);
			// Code 30 matches neither lock branch, so on return only the password label is
			// refreshed.
			startActivityForResult(intent, 30);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture);
		initViews();
		loadLockState();
	}

}
