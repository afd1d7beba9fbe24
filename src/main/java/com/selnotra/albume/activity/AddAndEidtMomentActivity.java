/*
 * Activity screen for creating or changing a moment, which is a named date with counts of days
 * before and after. loadData builds a lowercase list of existing moment titles plus the localized
 * "today" name, and an int "title" extra of 2 switches it to editing the moment at "position". The
 * OK button checks the name, the date and duplicate titles, parses the day counts and the shown
 * date, and rejects a date that hasMomentByDate reports as taken. It then creates the moment or
 * updates the existing one. Other taps open the solar or lunar choice dialog, a date picker popup,
 * or the location chooser, whose result arrives as request 17.
 */
package com.selnotra.albume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.database.MomentDao;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datamanager.MomentManager;
import com.selnotra.albume.model.datasource.IMomentManager;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.DateStyle;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.widget.dialog.ListDialogBuilder;
import com.selnotra.albume.widget.view.picker.BirthdayPickerPopup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 关于Moment增加或修改查看等操作派发至此Activity。
 */
public class AddAndEidtMomentActivity extends BaseActivity implements
		View.OnClickListener {

	private DataWorker dataWorker = DataWorker.getInstance();
	private TextView titleView;
	TextView dateView;
	private TextView locationView;
	private TextView leftButton;
	private TextView rightButton;

	EditText nameEdit;
	EditText beforeDayEdit;
	EditText afterDayEdit;
	
	private BirthdayPickerPopup datePicker;
	private IMomentManager momentManager;

	ImageView nameWarning;
	ImageView dateWarning;

	TextView calendarText;

	/**
	 * Titles are lowercased with the default locale, the same way the typed name is compared on
	 * save.
	 */
	private List existingTitles;
	/**
	 * Index 0 is solar and index 1 is lunar, which matches the calendarFlag values used in
	 * loadData.
	 */
	String[] calendarOptions = null;
	private List moments; 
	private MomentEntity currentMoment;

	private boolean isNew = true;

	/**
	 * 0 means solar and 1 means lunar; it is saved on the moment through setCalendarFlag.
	 */
	int calendarFlag = 0;

	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		titleView = (TextView) findViewById(R.id.title);
		leftButton = (TextView) findViewById(R.id.btn_left);
		leftButton.setText(R.string.bar_left_cancel);
		leftButton.setOnClickListener(this);
		
		rightButton = (TextView) findViewById(R.id.btn_right);
		rightButton.setText(R.string.bar_right_ok);	
		rightButton.setOnClickListener(this);
		
		nameEdit = (EditText) findViewById(R.id.moment_add_name);
		dateView = (TextView) findViewById(R.id.moment_add_date);
		beforeDayEdit = (EditText) findViewById(R.id.moment_add_beforeTime);
		beforeDayEdit.addTextChangedListener(new MomentDayInputWatcher(this));
		afterDayEdit = (EditText) findViewById(R.id.moment_add_afterTime);
		afterDayEdit.addTextChangedListener(new MomentNumberInputWatcher(this));
		locationView = (TextView) findViewById(R.id.moment_add_location);
		
		nameWarning = (ImageView) findViewById(R.id.moment_add_warning);
		dateWarning = (ImageView) findViewById(R.id.moment_date_warning);
		nameEdit.addTextChangedListener(new MomentNameWatcher(this));
		dateView.setOnClickListener(this);
		dateView.addTextChangedListener(new MomentDateWatcher(this));
		locationView.setOnClickListener(this);
		
		calendarText = (TextView) findViewById(R.id.calendar_txt);
		calendarText.setOnClickListener(this);
	}
	
	/**
	 * 与DB层交互操作，数据载入
	 */
	private void loadData() {
		//获取当前用户下所有的存量moment，去掉大小写区别方便处理
		momentManager = dataWorker.getMomentManager();
		moments =  momentManager.getUset();
		existingTitles = new ArrayList();
		
		for (MomentEntity momentEntity : (List<MomentEntity>)moments) {
			existingTitles.add(momentEntity.getTitle().toLowerCase(Locale.getDefault()));
		}
		existingTitles.add(getString(R.string.moment_today).toLowerCase(Locale.getDefault()));
		//获取Add按钮跳转时传递过来的Title，判断其是New Moment还是Modifiy一个Moment
		Intent intent = getIntent();
		// An int "title" extra of 2 means edit mode; when the extra is missing it defaults to 1,
		// which means a new moment.
		if(intent.getIntExtra("title", 1) == 2){
			isNew = false;
			titleView.setText(R.string.moment_modifiy);
			
			int index = intent.getIntExtra("position", 0);
			currentMoment = (MomentEntity) momentManager.getList().get(index);
			
			// The moment's own title is removed so it can be saved again without renaming.
			existingTitles.remove(currentMoment.getTitle().toLowerCase(Locale.getDefault()));
		
			nameEdit.setText(currentMoment.getTitle());

			// Year 0 is replaced by year 4000 so the string can be parsed, and "4000" in the
			// formatted text becomes the localized "every" word; for example, year 0, month 5, day
			// 20 gives "4000-5-20".
			String strDate = (currentMoment.getYear() == 0 ? "4000" : currentMoment.getYear()) + "-" + currentMoment.getMonth() + "-" + currentMoment.getDay();
			Date date = DateUtil2.parseWithStyle(strDate, DateStyle.YYYY_MM_DD);
	     
			dateView.setText(DateUtil2.formatDate(date).replace("4000", MyApplication.getAppContext().getString(R.string.every)));

			beforeDayEdit.setText(currentMoment.getBeforeDay() + "");
			afterDayEdit.setText(currentMoment.getAfterDay() + "");

			calendarFlag = currentMoment.getCalendarFlag();

			// Default moments keep their date, calendar type and day counts fixed; only the name
			// can be changed.
			if(currentMoment.getDefaultFlag() == 1){
				calendarText.setClickable(false);
				dateView.setClickable(false);
				beforeDayEdit.setEnabled(false);
				afterDayEdit.setEnabled(false);
			}
		} else{
			titleView.setText(R.string.moment_creat);
		}

		calendarOptions = new String[]{getString(R.string.cal_solar), getString(R.string.cal_lunar)};

		// Any flag other than 0 or 1 leaves the calendar label as it is.
		switch (calendarFlag) {
		case 0:
			calendarText.setText(getString(R.string.event_date)+ "-" + getString(R.string.cal_solar));
			break;
		case 1:
			calendarText.setText(getString(R.string.event_date)+ "-" + getString(R.string.cal_lunar));
			break;
		}

	}

	/**
	 * 地址选择按钮处理
	 */
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 17 is the location chooser, which returns its text under "result".
		case 17:
			if (resultCode == RESULT_OK) {
				locationView.setText(data.getStringExtra("result")
						);
			}
			break;
		}
	}

	/**
	 * 控件的点击处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;		
		case R.id.btn_right:
			String nameValue = nameEdit.getText().toString().trim();
			
			// Checks run in order: both fields empty, name empty, date empty, then a duplicate
			// title; each failure shows a toast and stops the save.
			if((nameValue == null || nameValue.length() == 0) && (dateView.getText().toString().trim().equals(""))){
				Toast.makeText(this, R.string.enter_title_date, Toast.LENGTH_SHORT).show();
				nameWarning.setVisibility(View.VISIBLE);
				dateWarning.setVisibility(View.VISIBLE);
				break;
			} else if (nameValue == null || nameValue.length() == 0) {
				Toast.makeText(this, R.string.enter_title, Toast.LENGTH_SHORT).show();
				nameWarning.setVisibility(View.VISIBLE);
				break;
			}else if(dateView.getText().toString().trim().equals("")){
				Toast.makeText(this, R.string.date, Toast.LENGTH_SHORT).show();
				dateWarning.setVisibility(View.VISIBLE);
				break;
			} else if (existingTitles.contains(nameValue.toLowerCase(Locale.getDefault()))) {
				Toast.makeText(this, R.string.tile_exist, Toast.LENGTH_SHORT).show();
				break;
			}
			
			//提前和推后天数的解析，无法解析时按0处理
			String beforeValue = beforeDayEdit.getText().toString().trim();
			String afterValue = afterDayEdit.getText().toString().trim();
			int beforeDay = 0;
			int afterDay = 0;
			try {
				if(beforeValue != null && beforeValue.length() > 0){
					beforeDay = Integer.parseInt(beforeValue);
				}
			} catch (Exception e) {

			}
			try {
				if(afterValue != null && afterValue.length() > 0){
					afterDay = Integer.parseInt(afterValue);
				}
			} catch (Exception e) {

			}
			
			// The shown date is parsed with the default locale's long date pattern.
			String pattern = ((SimpleDateFormat) SimpleDateFormat
					.getDateInstance(DateFormat.LONG,
							Locale.getDefault())).toPattern();
			// The "every" word is turned back into year "0000" before parsing; a parsed year of 1
			// is treated as the every-year case and stored as 0.
			String dateStr = dateView.getText().toString().trim().replace(MyApplication.getAppContext().getString(R.string.every), "0000");
			Date dateNew = DateUtil2.parseWithPattern(dateStr, pattern);
			int yearNew = DateUtil2.getYear(dateNew);
			if (yearNew == 1) {
				yearNew = 0;
			}
			int monthNew = DateUtil2.getMonth(dateNew);
			int dayNew = DateUtil2.getDay(dateNew);
			
			// The current moment's unique id is passed, or an empty string for a new moment.
			boolean isSame = ((MomentManager)momentManager).hasMomentByDate(yearNew, monthNew, dayNew, beforeDay, afterDay, calendarFlag, 
					currentMoment == null ? "" : currentMoment.getUniqueId());
			
			if(isSame){
				Toast.makeText(this, R.string.sametime_moment_prompt, Toast.LENGTH_SHORT).show();
				break;
			}

			// A new entity is created only in new mode; in edit mode currentMoment was set in
			// loadData.
			if (isNew) {
				currentMoment = (MomentEntity) momentManager.creatEntity();
			}
			
			if(DateUtil2.getYear(dateNew) == 1){
				currentMoment.setYear(0);
			}else{
				currentMoment.setYear(DateUtil2.getYear(dateNew));
			}
			currentMoment.setTitle(nameValue);

			// A default moment saves only its year and title through MomentDao; other moments also
			// set the date, day counts, enable flag and calendar type, then save with update.
			if(currentMoment.getDefaultFlag() == 1){			
				MomentDao.getInstance().updateMoment(currentMoment);
			}else{
				currentMoment.setMonth(DateUtil2.getMonth(dateNew));
				currentMoment.setDay(DateUtil2.getDay(dateNew));
				currentMoment.setBeforeDay(beforeDay);
				currentMoment.setAfterDay(afterDay);
				currentMoment.setEnable(1);
				currentMoment.setCalendarFlag(calendarFlag);
				currentMoment.update();
			}

			setResult(RESULT_OK);
			finish();
			break;
		case R.id.calendar_txt:
			new ListDialogBuilder(this)
			.setTitle(getString(R.string.please_choose))
			.setItems(calendarOptions, new CalendarTypeDialogListener(this)).show();
			break;
		case R.id.moment_add_date:
			
			// The soft keyboard is hidden before the date popup opens over the bottom of the
			// screen.
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			// The popup receives the current date text and the date view.
			datePicker = new BirthdayPickerPopup(this, dateView
					.getText().toString(), dateView, true);
			datePicker.showAtLocation((View) findViewById(R.id.moment_add),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.moment_add_location:
			startActivityForResult(new Intent(this,
					ChooseLocationActivity.class), 17);
			overridePendingTransition(R.anim.buttom_in,R.anim.heard_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moment_add);
		// initViews must run before loadData, which fills the views it finds.
		initViews();
		loadData();
	}

}
