package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.MessageParam;
import com.selnotra.albume.webService.request.FeedbackAddRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

public class BoxFeedBackActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView leftImage;
	private TextView titleView;
	private EditText feedbackEdit;
	private Button confirmButton;
	private LoadingDialogBuilder loadingDialogBuilder;
	SimpleDialogBuilder alertBuilder;
	
	private void validateAndSubmit(String content) {
		if ("".equals(content.trim())) {
			alertBuilder
					.setMessage(getString(R.string.please_input_your_feedback_))
					.setPositiveButton(getString(R.string.ok), null).create()
					.show();
		} else {
			submitFeedback(content);
		}
	}

	private void submitFeedback(String content) {
		Dialog dialog = loadingDialogBuilder
				.setMessage(getString(R.string.submiting_)).create();
		dialog.show();
		MessageParam param = new MessageParam();
		param.setMessage(content);
		new WebServiceCall(new FeedbackAddRequest(param),
				new FeedbackCallback(this, dialog));
	}

	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.img_left);
		leftImage.setImageResource(R.drawable.back_btn_selector);
		leftImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.feed_back);
		feedbackEdit = (EditText) findViewById(R.id.box_feed_back_content);
		confirmButton = (Button) findViewById(R.id.box_feed_back_confirm);
		confirmButton.setOnClickListener(this);
		loadingDialogBuilder = new LoadingDialogBuilder(this);
		alertBuilder = new SimpleDialogBuilder(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.box_feed_back_confirm:
			validateAndSubmit(feedbackEdit.getText().toString());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_box_feed_back);
		initViews();
	}

}
