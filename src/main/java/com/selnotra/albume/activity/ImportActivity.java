/*
 * Screen that runs a photo import through DataWorker tasks and shows its progress. The buttons
 * open a loading dialog and start task 1 (import button) or task 2 (start button), both reporting
 * to a handler backed by ImportMessageHandler. The show* methods swap the screen between the idle,
 * start, importing, done and failed layouts. Static fields hold the import state, so a screen
 * reopened while an import runs restores the progress and starts task 3 with its own handler.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.boxop.SyncWorker;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

public class ImportActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = ImportActivity.class.getSimpleName();
	private ImageView backButton;
	TextView startInfoText;
	private TextView importInfoText;
	private Button startButton;
	private Button importButton;
	private TextView titleText;
	private RelativeLayout actionBar2;
	/**
	 * Static, so the values persist across instances of this screen in the process; initViews
	 * reads them to choose the layout.
	 */
	public static boolean isIdle = true;
	public static Boolean isImporting = false;
	public static String progressInfo = "";
	public static int progress = 0;
	ProgressBar progressBar;
	TextView progressText;
	/**
	 * Messages the started tasks send to this handler are processed by ImportMessageHandler, which
	 * holds this activity.
	 */
	Handler handler = new Handler(new ImportMessageHandler(this));
	/**
	 * Holds the dialog opened by the last button click; each click replaces the reference.
	 */
	Dialog loadingDialog;
	
	private void initViews() {
		this.actionBar2 = ((RelativeLayout)findViewById(R.id.action_bar));
		this.actionBar2.setVisibility(View.VISIBLE);
		
		this.titleText = ((TextView)findViewById(R.id.title));
		this.titleText.setText(R.string.box_import);
		
		this.backButton = ((ImageView)findViewById(R.id.img_left));
		this.backButton.setImageResource(R.drawable.back_btn_selector);
		this.backButton.setOnClickListener(this);
		
		this.startInfoText = ((TextView)findViewById(R.id.tv_start_info));
		this.importInfoText = (TextView)findViewById(R.id.tv_import_info);
		this.progressText = ((TextView)findViewById(R.id.tv_progress_info));

        this.progressBar = ((ProgressBar)findViewById(R.id.prob_import));
        this.startButton = ((Button)findViewById(R.id.btn_start));
        this.importButton = ((Button)findViewById(R.id.btn_import));
        this.startButton.setOnClickListener(this);
        this.importButton.setOnClickListener(this);
        
        // An import is still running: show its progress and reattach to the task
        if (isImporting.booleanValue()) {
			isIdle = false;
			this.startInfoText.setText(progressInfo);
			this.progressBar.setProgress(progress);
			// For example, progress 40 shows the importing text followed by "40%".
			this.progressText.setText(getString(R.string.importing) + progress + "%");
			this.showImportingState();
			DataWorker.getInstance().startTask(3, this.handler);
        } else {
        	isIdle = true;
        	this.showIdleState();
		}
	}
	
	/**
	 * Idle layout: only the import button and its info text show.
	 */
	final void showIdleState() {
        this.importButton.setVisibility(View.VISIBLE);
        this.importInfoText.setVisibility(View.VISIBLE);
        this.startButton.setVisibility(View.GONE);
        this.startInfoText.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.progressText.setVisibility(View.GONE);
    }
    
    /**
     * Start layout: the start button and its info text replace the import controls, with no
     * progress shown yet.
     */
    final void showStartState() {
        this.importButton.setVisibility(View.GONE);
        this.importInfoText.setVisibility(View.GONE);
        this.startButton.setVisibility(View.VISIBLE);
        this.startInfoText.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.progressText.setVisibility(View.GONE);
    }
    
    /**
     * Importing layout: both buttons are hidden, leaving the info text, the progress bar and the
     * percent text.
     */
    final void showImportingState() {
        this.importButton.setVisibility(View.GONE);
        this.importInfoText.setVisibility(View.GONE);
        this.startButton.setVisibility(View.GONE);
        this.startInfoText.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressText.setVisibility(View.VISIBLE);
    }
    
    /**
     * On success the bar is hidden, the done text replaces the percentage, and a sync is started
     * with SyncWorker.
     */
    final void showImportDone() {
    	this.progressBar.setVisibility(View.GONE);
    	this.progressText.setVisibility(View.VISIBLE);
    	this.progressText.setText(getString(R.string.import_done));
    	SyncWorker.getInstance().startSync();
    }
    
    /**
     * On failure the same views change, but no sync is started.
     */
    final void showImportFailed() {
    	this.progressBar.setVisibility(View.GONE);
    	this.progressText.setVisibility(View.VISIBLE);
    	this.progressText.setText(getString(R.string.import_failed));
    }

	public void onClick(View view) {
		switch (view.getId()) {
		  case R.id.img_left:
			  finish();
			  break;
		  case R.id.btn_start:
			  this.loadingDialog = new LoadingDialogBuilder(ImportActivity.this).setMessage(getString(R.string.loading)).show2();
			  // Task 2 runs for the start button, task 1 for the import button; both send their
			  // messages to the same handler.
			  DataWorker.getInstance().startTask(2, this.handler);
			  break;
		  case R.id.btn_import:
			  this.loadingDialog = new LoadingDialogBuilder(ImportActivity.this).setMessage(getString(R.string.loading)).show2();
			  DataWorker.getInstance().startTask(1, this.handler);
			  break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import);
		initViews();
	}
}
