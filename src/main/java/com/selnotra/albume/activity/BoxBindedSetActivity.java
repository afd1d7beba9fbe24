/*
 * Shows a screen for naming a bound box and setting its Wi-Fi-only and roaming switches. onCreate
 * inflates the layout, wires the title-bar buttons and switches, then fills the name field from an
 * intent extra. The confirm button stores the edited name in Preference and returns RESULT_OK,
 * while the back button finishes without setting a result.
 */
package com.selnotra.albume.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.widget.view.button.SwitchButton;

public class BoxBindedSetActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Key of the intent string extra that carries the initial box name.
	 */
	public static String dataKey = "data";
	private ImageView leftImage;
	private ImageView rightImage;
	private TextView titleView;
	private EditText boxNameEdit;
	private String boxName;

	SwitchButton wifiOnlySwitch;
	SwitchButton roamingSwitch;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("Binding");
		leftImage = (ImageView) findViewById(R.id.img_left);
		leftImage.setImageResource(R.drawable.back_btn_selector);
		rightImage = (ImageView) findViewById(R.id.img_right);
		rightImage.setImageResource(R.drawable.sure_btn_selector);
		boxNameEdit = (EditText) findViewById(R.id.box_edt_box_name);

		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);

		wifiOnlySwitch = (SwitchButton) findViewById(R.id.swich_wify_only);
		roamingSwitch = (SwitchButton) findViewById(R.id.swich_roaming);

		// Every creation resets the switches to Wi-Fi-only on and roaming off, and the puts below
		// then overwrite any stored values.
		wifiOnlySwitch.setState(true);
		roamingSwitch.setState(false);

		// state 4 means the switch is on
		Preference.putString(Preference.SharedPreferencesKey.Wifi_Only,
				wifiOnlySwitch.getState() == 4 ? "open" : "close");

		Preference.putString(Preference.SharedPreferencesKey.Roaming,
				roamingSwitch.getState() == 4 ? "open" : "close");

		wifiOnlySwitch.setOnStateChangedListener(new BoxBindedWifiOnlyListener(
				this));

		roamingSwitch.setOnStateChangedListener(new BoxBindedRoamingListener(
				this));

	}

	private void loadBoxName() {
	    // With no extra, boxName is null and the field shows empty text.
	    boxName = getIntent().getStringExtra(dataKey);
		boxNameEdit.setText(boxName);
	}

	private void saveBoxName() {
		// Reads the field rather than boxName, so the user's edits are what get stored.
		Preference.putString(
				Preference.SharedPreferencesKey.BoxName,
				boxNameEdit.getText().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.img_right:
			saveBoxName();
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_set_binded_box);
		initViews();
		// This must run after initViews, because it writes into boxNameEdit.
		loadBoxName();
	}

}
