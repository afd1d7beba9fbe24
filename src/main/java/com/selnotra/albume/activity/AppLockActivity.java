/*
 * Shows the gesture lock screen in one of four modes chosen by the required "lockType" extra: 1
 * set, 2 reset, 3 unlock the app, 4 private lock. Without the extra it finishes at once.
 * initLockType reads the stored pattern from preferences, then shows or hides the action bar,
 * title, prompt, logo, lock icon, pattern preview and forget-password link for the mode. Pattern
 * input comes from the Lock9 view, whose callback is an AppLockPatternListener built with this
 * activity, so the package-visible fields below are within its reach. The forget-password link
 * opens ForgetGesturePwdActivity, and the stored pattern is reread on return.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.widget.view.custom.Lock9;

import java.util.ArrayList;
import java.util.List;

/**
 * App Lock Activity
 * 
 */
public class AppLockActivity extends BaseActivity implements View.OnClickListener
{

    public static final String TAG2 = AppLockActivity.class.getSimpleName();

    private RelativeLayout actionBarLayout2;

    private ImageView backButton;

    private TextView titleView;

    private ImageView logoView;

    private ImageView lockView;

    private TextView forgetPwdView;

    TextView promptView;

    private LinearLayout patternLayout;

    /**
     * Holds the nine point images in order p1 to p9, filled in initViews.
     */
    List patternPoints = new ArrayList();

    Lock9 lock9;

    int lockType;

    String savedPwd;

    String pendingPwd;

    String tempPwd;

    int attemptCount = 0;

    private Preference preference;

    /**
     * Back finishes the screen. Returning false for every key leaves the event unconsumed, so
     * default handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_lock);
        initViews();
        initLockType();
    }

    private void initViews()
    {

        actionBarLayout2 = (RelativeLayout) findViewById(R.id.action_bar);
        // Hidden by default. Modes 1, 2 and 4 show it again; mode 3 keeps it hidden, so that mode
        // has no back button on screen.
        actionBarLayout2.setVisibility(View.INVISIBLE);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.gesture_password);
        backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);

        promptView = (TextView) findViewById(R.id.tv_prompt);
        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        forgetPwdView.setOnClickListener(this);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        lockView = (ImageView) findViewById(R.id.iv_lock);
        patternLayout = (LinearLayout) findViewById(R.id.lock_pattern);
        ImageView p1 = (ImageView) findViewById(R.id.iv_p1);
        patternPoints.add(p1);
        ImageView p2 = (ImageView) findViewById(R.id.iv_p2);
        patternPoints.add(p2);
        ImageView p3 = (ImageView) findViewById(R.id.iv_p3);
        patternPoints.add(p3);
        ImageView p4 = (ImageView) findViewById(R.id.iv_p4);
        patternPoints.add(p4);
        ImageView p5 = (ImageView) findViewById(R.id.iv_p5);
        patternPoints.add(p5);
        ImageView p6 = (ImageView) findViewById(R.id.iv_p6);
        patternPoints.add(p6);
        ImageView p7 = (ImageView) findViewById(R.id.iv_p7);
        patternPoints.add(p7);
        ImageView p8 = (ImageView) findViewById(R.id.iv_p8);
        patternPoints.add(p8);
        ImageView p9 = (ImageView) findViewById(R.id.iv_p9);
        patternPoints.add(p9);
        lock9 = (Lock9) findViewById(R.id.lock_9);
        lock9.setCallBack(new AppLockPatternListener(this));
    }

    private void initLockType()
    {
        preference = new Preference(MyApplication.getAppContext());
        // Read here and again in onActivityResult. A pattern changed elsewhere while this screen
        // is open is only seen after that reread.
        savedPwd = Preference.getString(Preference.SharedPreferencesKey.LOCK_PWD);

        Intent intent = getIntent();
        // -1 marks the extra as absent.
        lockType = intent.getIntExtra("lockType", -1);



        if (lockType == -1)
        {
            // LockType is required
            finish();
        }
        else
        {
            switch (lockType)
            {
                case 1: // set pattern
                    actionBarLayout2.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.lock_set);
                    patternLayout.setVisibility(View.VISIBLE);
                    break;

                case 2: // reset pattern
                    actionBarLayout2.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.lock_reset);
                    patternLayout.setVisibility(View.VISIBLE);
                    promptView.setText(R.string.app_lock_prompt_3);
                    patternLayout.setVisibility(View.VISIBLE);
                    break;

                case 3: // unlock the app
                    logoView.setVisibility(View.VISIBLE);
                    promptView.setText(R.string.app_lock_prompt_1);
                    forgetPwdView.setVisibility(View.VISIBLE);
                    break;

                case 4: // private lock
                    actionBarLayout2.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.lock_private);
                    promptView.setText(R.string.app_lock_prompt_1);
                    lockView.setVisibility(View.VISIBLE);
                    forgetPwdView.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }

            // A user id of 0 hides the link even in modes 3 and 4, overriding the VISIBLE set
            // above.
            long userId = Preference.getLong(Preference.SharedPreferencesKey.UserId);
            if (userId == 0)
            {
                forgetPwdView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_left:
                finish();
                break;

            case R.id.tv_forget_pwd:
                // BaseActivity only acts on request code 20, so returning from this code 21
                // request is handled by the override below.
                startActivityForResult(new Intent(AppLockActivity.this, ForgetGesturePwdActivity.class),
                        21);
                break;
        }
    }

    /***
     * Reloads the saved pattern password, which may have been reset meanwhile
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Reread for every result, regardless of request or result code.
        savedPwd = Preference.getString(Preference.SharedPreferencesKey.LOCK_PWD);
    }

}
