/*
 * Edits one piece of text taken from the launching intent and hands the edited text back to the
 * caller. initData reads "edit_type", "tem_index" and "content". It then sizes the edit box, picks
 * a character limit, and shows a "typed/limit" counter. Confirm returns the text under "result";
 * cancel just closes the screen.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.util.DisplayUtil;

public class PrintEditTitleAndContentActivity extends BaseActivity implements
		OnClickListener {
	private TextView				leftButton, rightButton;
	private TextView				titleView;
	private EditText				contentEdit;
	/**
	 * Layout params of the edit box, kept from initViews so initData can change its height by edit
	 * type; initViews must therefore run first.
	 */
	private LayoutParams			editLayoutParams;
	private String					content		= "";
	private String					editType;
	TextView						textNumView;
	int								maxLength;
	private int						templateIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_edit_titleandcontent);
		initViews();
		initData();
	}

	private void initViews() {
		leftButton = (TextView)findViewById(R.id.btn_left);
		leftButton.setText(R.string.cancle);
		leftButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.title);

		rightButton = (TextView)findViewById(R.id.btn_right);
		rightButton.setText(R.string.confirm);
		rightButton.setOnClickListener(this);
		
		contentEdit = (EditText)findViewById(R.id.print_edit_title);
		textNumView = (TextView)findViewById(R.id.print_edit_textNum);
		editLayoutParams = (LayoutParams) contentEdit.getLayoutParams();
	}

	private void initData() {
		Intent intent = this.getIntent();
		editType = intent.getStringExtra("edit_type");
		templateIndex = intent.getIntExtra("tem_index", 0);
		String title = "";
		// Title mode uses an 81dp box and a limit of 16 characters, cut to 8 for template index 3
		// or 6 (for example, tem_index 6 shows "5/8" for five characters). Any other or missing
		// edit_type falls to content mode: a 214dp box and 120 characters.
		if("title".equals(editType)){
			title = getString(R.string.print_edit_title_title);
			editLayoutParams.height = DisplayUtil.dipToPx(this, 81.0F);
			if(templateIndex == 3 || templateIndex == 6){
				maxLength = 8;
			}else{
				maxLength = 16;
			}
		}else{
			title = getString(R.string.print_edit_content_title);
			maxLength = 120;
			editLayoutParams.height = DisplayUtil.dipToPx(this, 214.0F);
		}
		content = intent.getStringExtra("content");
		titleView.setText(title);
		contentEdit.setText(content);
		textNumView.setText(contentEdit.getText().toString().length() + "/"
				+ maxLength);
		textNumView.setTextColor(getResources().getColor(R.color.dark));
		// The length filter is installed after the incoming text is set, so it limits later typing
		// but not the text that was passed in.
		InputFilter.LengthFilter filter = new InputFilter.LengthFilter(
				maxLength);
		contentEdit.setFilters(new InputFilter[] { filter });

		// 实时更改上方的提示内容
		contentEdit.addTextChangedListener(new TitleLengthWatcher(this));
	}

	@Override
	public void onClick(View v) {
		// Cancel finishes without setting a result. Confirm sets result code 200 with the current
		// text as "result", so a caller must check for 200, not RESULT_OK.
		switch (v.getId()) {
			case R.id.btn_left: {
				finish();
				break;
			}
			case R.id.btn_right: {
				Intent intent = new Intent();
				intent.putExtra("result", contentEdit.getText().toString());
				setResult(200, intent);
				finish();
				break;
			}
			default:
				break;
		}

	}
}
