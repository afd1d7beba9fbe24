/*
 * Hosts a two-page sign-up pager, with phone sign-up at index 0 and email sign-up at index 1. A
 * tab line half the screen wide slides under the tabs by changing its left margin. The starting
 * page comes from the "register_type" extra: 129, the default, starts on page 1, and 130 starts on
 * page 0. selectPage moves the pager, colours the tabs and records currentPage, which
 * onPageScrolled uses as the base for the line's position. initViews must run before initData,
 * because initData uses the pager and the tab-line params.
 */
package com.selnotra.albume.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.box.EmailSignUpFragment;
import com.selnotra.albume.box.OnEditModeListener;
import com.selnotra.albume.box.PhoneSignupFragment;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,OnEditModeListener{

    private static final String simpleName = SignUpActivity.class
            .getSimpleName();

    private ImageView leftImage;
    private TextView titleView;
    private LinearLayout phoneTab;
    private LinearLayout emailTab;
    private TextView phoneTabText;
    private TextView emailTabText;
    private ViewPager viewPager;
    /**
     * Filled in initData, before the pager adapter is created; list index equals page index.
     */
    List fragments;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * The last page passed to selectPage; onPageScrolled measures the tab line's offset from it.
     */
    private int currentPage = 0;
    private View tabLine;
    /**
     * The tab line's own LayoutParams object; it is changed in place and then reapplied with
     * setLayoutParams.
     */
    private LinearLayout.LayoutParams tabLineParams;
    private int screenWidth;
    private int registerType;

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(R.string.sign_up);
        leftImage = (ImageView) this.findViewById(R.id.img_left);
        leftImage.setImageResource(R.drawable.back_btn_selector);
        leftImage.setOnClickListener(this);
        phoneTab = (LinearLayout) this.findViewById(R.id.ll_selected);
        phoneTab.setOnClickListener(this);
        emailTab = (LinearLayout) this.findViewById(R.id.ll_timeline);
        emailTab.setOnClickListener(this);
        phoneTabText = (TextView) this.findViewById(R.id.txt_selected);
        phoneTabText.setText(R.string.signup_phone);
        emailTabText = (TextView) this.findViewById(R.id.txt_timeline);
        emailTabText.setText(R.string.signup_email);
        viewPager = (ViewPager) this.findViewById(R.id.vp_signup);

        tabLine = findViewById(R.id.id_tab_line_iv);
        tabLineParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();

    }

    /**
     * Page 0 colours the phone tab red and the email tab dark, and page 1 does the reverse. Any
     * other position changes no colours but is still set on the pager and stored.
     */
    private void selectPage(int position) {
        viewPager.setCurrentItem(position);
        switch (position) {
            case 0:
                emailTabText.setTextColor(this.getResources().getColor(
                        R.color.dark));
                phoneTabText.setTextColor(this.getResources().getColor(
                        R.color.red));
                break;
            case 1:
                emailTabText.setTextColor(this.getResources().getColor(
                        R.color.red));
                phoneTabText.setTextColor(this.getResources().getColor(
                        R.color.dark));
                break;
            default:
                break;
        }

        currentPage = position;
    }

    private void initData() {

        // A missing extra yields 129, which selects the email page. A value other than 129 or 130
        // leaves currentPage at 0 and the line margin untouched.
        registerType = getIntent().getIntExtra("register_type", 129);
        screenWidth = MyApplication.getScreenWidth();
        // For example, a 1080-pixel screen gives a 540-pixel line.
        tabLineParams.width = screenWidth / 2;
        if (registerType == 129) {
            tabLine.setLayoutParams(tabLineParams);
            // A margin of half the screen width puts the line under the second tab.
            tabLineParams.leftMargin = screenWidth / 2;
            currentPage = 1;
        } else if(registerType == 130){
            tabLine.setLayoutParams(tabLineParams);
            tabLineParams.leftMargin = 0;
            currentPage = 0;
        }

        fragments = new ArrayList<>();

        fragments.add(new PhoneSignupFragment());
        fragments.add(new EmailSignUpFragment());
        pagerAdapter = new SignUpPagerAdapter(this,
                getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // Applies the starting page to the pager and to the tab colours.
        selectPage(currentPage);

        // Attached after the initial selectPage, so that first selection fires no page callbacks
        // here.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onEditModeChanged(boolean isEdit) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.ll_selected:
                // The ll_selected tab leads to page 0 (phone), and the ll_timeline tab leads to
                // page 1 (email).
                selectPage(0);
                break;
            case R.id.ll_timeline:
                selectPage(1);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        initViews();
        initData();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // arg0 is the left visible page and arg1 is the scroll fraction. Swiping forward from page
        // 0 gives a margin of arg1 times half the width, e.g. 0.5 × 540 = 270 on a 1080-pixel
        // screen.
        if (currentPage == 0 && arg0 == 0) {
            tabLineParams.leftMargin = (int) (currentPage * (screenWidth / 2) + arg1
                    * (screenWidth * 1.0 / 2));
        } else if (currentPage == 1 && arg0 == 0) {
            // Swiping back from page 1 (arg0 0) gives 540 − (1 − arg1) × 540; with arg1 = 0.25
            // that is 540 − 405 = 135. Other cases keep the old margin.
            tabLineParams.leftMargin = (int) (currentPage * (screenWidth / 2) - (1
                    - arg1) * (screenWidth * 1.0 / 2));
        }
        tabLine.setLayoutParams(tabLineParams);

    }

    @Override
    public void onPageSelected(int arg0) {
        // selectPage also calls setCurrentItem for the page that was just selected.
        selectPage(arg0);

    }

}
