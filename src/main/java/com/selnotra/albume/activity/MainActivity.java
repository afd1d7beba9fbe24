/*
 * Runs the main screen: four bottom tabs (moment, favourites, timeline, box), each a
 * ScrollListenerFragment. A FragmentPagerAdapter is driven by hand to swap these fragments into
 * one FrameLayout, with no ViewPager. selectTab updates highlights, title and the shown fragment.
 * The click handler and onResume then set the action-bar icons for the tab, so both must follow
 * the same rules. The activity also acts as the fragments' edit-mode listener: edit mode slides
 * the action bar up and leaving it slides it back. A circular menu on the print button offers two
 * actions, and touch events go to registered TouchInterceptors before normal dispatch.
 */
package com.selnotra.albume.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.box.BoxDetailFragment;
import com.selnotra.albume.box.FavouriteFragment;
import com.selnotra.albume.box.MomentListFragment;
import com.selnotra.albume.box.OnEditModeListener;
import com.selnotra.albume.box.ScrollListenerFragment;
import com.selnotra.albume.box.TimelineFragment;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, OnEditModeListener {

	private FragmentPagerAdapter pagerAdapter;

	private ScrollListenerFragment timelineFragment;

	private ScrollListenerFragment favoriteFragment;

	private ScrollListenerFragment momentFragment;

	private ScrollListenerFragment boxFragment;

	/**
	 * Fragments by tab id: 0 moment, 1 favourite, 2 timeline, 3 box. tabLayouts, tabIndicators and
	 * pageTitles use the same order, so all four must stay aligned.
	 */
	List pageFragments;

	RelativeLayout actionBarLayout3;

	LinearLayout mainLayout;


	private FrameLayout fragmentContainer;

	private LinearLayout[] tabLayouts;

	private View[] tabIndicators;

	/**
	 * Index of the shown tab. onClick compares against it to ignore taps on the current tab.
	 * onNewIntent may set it to 3 for onResume to apply.
	 */
	private int currentTab = 0;

	private FragmentManager fragmentManager;

	private List pageTitles;

	private ImageView leftImageView;

    private ImageView rightImageView;

	private TextView leftTextView;

    private TextView rightTextView;

	private TextView titleView;

	com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu circularMenu;

	private RelativeLayout printLayout;

	private Button printButton;

	View shadeView;

	/**
	 * showAnimator and hideAnimator are each cancelled by the other direction when running, so
	 * only one slide is in progress at a time.
	 */
	AnimatorSet showAnimator;

	AnimatorSet hideAnimator;

	/**
	 * Every TouchInterceptor here sees each touch event in dispatchTouchEvent. The 10 is only an
	 * initial capacity.
	 */
	private ArrayList touchListeners = new ArrayList(10);

	private void initViews() {
		mainLayout = (LinearLayout) findViewById(R.id.main_content);
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		fragmentManager = this.getSupportFragmentManager();

		// The adapter must exist before the selectTab call below, which asks it for fragments.
		initPagerAdapter();

		LinearLayout bt_timeline = (LinearLayout) findViewById(R.id.bt_timeline);
		LinearLayout bt_favourite = (LinearLayout) findViewById(R.id.bt_favourite);
		LinearLayout bt_moment = (LinearLayout) findViewById(R.id.bt_moment);
		LinearLayout bt_box = (LinearLayout) findViewById(R.id.bt_box);
		View slide_moment = findViewById(R.id.slide_moment);
		View slide_favorite = findViewById(R.id.slide_favorite);
		View slide_timeline = findViewById(R.id.slide_timeline);
		View slide_box = findViewById(R.id.slide_box);
		titleView = (TextView) findViewById(R.id.title);

		leftImageView = (ImageView) findViewById(R.id.img_left);
		rightImageView = (ImageView) findViewById(R.id.img_right);

        leftTextView = (TextView) findViewById(R.id.btn_left);
		rightTextView = (TextView) findViewById(R.id.btn_right);

		actionBarLayout3 = (RelativeLayout) findViewById(R.id.action_bar);

		timelineFragment = new TimelineFragment();
		favoriteFragment = new FavouriteFragment();
		momentFragment = new MomentListFragment();
		boxFragment = new BoxDetailFragment();

		// Each fragment is given this activity as its listener, which is how onEditModeChanged and
		// the header button calls are wired.
		timelineFragment.setScrollListener(this);
		favoriteFragment.setScrollListener(this);
		momentFragment.setScrollListener(this);
		boxFragment.setScrollListener(this);

		bt_timeline.setOnClickListener(this);
		bt_favourite.setOnClickListener(this);
		bt_moment.setOnClickListener(this);
		bt_box.setOnClickListener(this);
		leftImageView.setOnClickListener(this);
		rightImageView.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);

		tabLayouts = new LinearLayout[4];
		tabIndicators = new View[4];
		pageFragments = new ArrayList();
		pageTitles = new ArrayList();

		tabLayouts[0] = bt_moment;
		tabLayouts[1] = bt_favourite;
		tabLayouts[2] = bt_timeline;
		tabLayouts[3] = bt_box;

		tabIndicators[0] = slide_moment;
		tabIndicators[1] = slide_favorite;
		tabIndicators[2] = slide_timeline;
		tabIndicators[3] = slide_box;

		pageFragments.add(momentFragment);
		pageFragments.add(favoriteFragment);
		pageFragments.add(timelineFragment);
		pageFragments.add(boxFragment);

		pageTitles.add(this.getResources().getString(R.string.moment));
		pageTitles.add(this.getResources().getString(R.string.favorites));
		pageTitles.add(this.getResources().getString(R.string.timeline));
		pageTitles.add(this.getResources().getString(R.string.box));

		// On this first call initCircularMenu has not yet run, so circularMenu and printButton are
		// null and the menu-visibility step is skipped.
		selectTab(currentTab);

		rightImageView.setImageResource(R.drawable.moment_add_selector);
        leftImageView.setImageResource(R.drawable.moment_list_selector);
	}

	private void selectTab(final int tabID) {

		// update circle menu visibility
		if(printButton != null && tabID == 0) {
		    printButton.setVisibility(View.VISIBLE);
		} else if(circularMenu != null) {
		    if(circularMenu.isOpen()) {
		        circularMenu.close(true);
		    }
		    printButton.setVisibility(View.INVISIBLE);
		}

		// Clearing all tabs first leaves exactly one tab and indicator selected.
		resetTabs();
		updateSubMenu(tabID);
		tabLayouts[tabID].setSelected(true);
		tabIndicators[tabID].setSelected(true);
		titleView.setText((CharSequence) pageTitles.get(tabID));

		// switching
		Fragment fragment = (Fragment) pagerAdapter.instantiateItem(
				fragmentContainer, tabID);
		pagerAdapter.setPrimaryItem(fragmentContainer, 0, fragment);
		pagerAdapter.finishUpdate(fragmentContainer);
	}

	private void initPagerAdapter() {
		pagerAdapter = new MainPagerAdapter(this, fragmentManager);
	}

	/**
	 * Both arrays have four entries, so indexing tabIndicators by tabLayouts.length is in range.
	 */
	private void resetTabs() {
		for (int i = 0; i < tabLayouts.length; i++) {
			tabLayouts[i].setSelected(false);
			tabIndicators[i].setSelected(false);
		}
	}

	@Override
	public void onClick(View v) {
		ScrollListenerFragment fragment;
		// The header buttons are delegated to the current tab's fragment: left calls onScrollBegin
		// and right calls onScrollEnd, whether the image or the text version is shown.
		switch (v.getId()) {
		case R.id.img_left:
		case R.id.btn_left:
			fragment = (ScrollListenerFragment) pageFragments.get(currentTab);
			fragment.onScrollBegin();
			break;
		case R.id.img_right:
		case R.id.btn_right:
			fragment = (ScrollListenerFragment) pageFragments.get(currentTab);
			fragment.onScrollEnd();
			break;
		case R.id.bt_moment:
			// Each tab case runs only on an actual switch. currentTab is set after selectTab,
			// which works from its argument, and then the icons are set and the fragment is
			// refreshed.
			if (currentTab != 0) {
				selectTab(0);
				currentTab = 0;
                setRightIcon(R.drawable.moment_add_selector);
                setLeftIcon(R.drawable.moment_list_selector);
				((MomentListFragment) momentFragment).refreshList();
				showActionBar();
			}
			break;
		case R.id.bt_favourite:
			if (currentTab != 1) {
				selectTab(1);
				currentTab = 1;

                // In edit mode the left icon is hidden and a confirm icon goes on the right.
                // Otherwise the edit icon appears only above two favourites: a count of 3 shows
                // it, 2 hides it.
                if(((FavouriteFragment)favoriteFragment).isEditMode()){
                    setLeftIcon(0);
                    setRightIcon(R.drawable.sure_btn_selector);
                }
                else{
                    if(((FavouriteFragment)favoriteFragment).getFavouriteCount() <= 2) {
                        setLeftIcon(0);
                    }
                    else {
                        setLeftIcon(R.drawable.favorite_edit_left_selector);
                    }
                    setRightIcon(R.drawable.moment_add_selector);
                }
				((FavouriteFragment) favoriteFragment).reloadFavourites();
			}
			break;
		case R.id.bt_timeline:
			if (currentTab != 2) {
				selectTab(2);
				currentTab = 2;
                setRightIcon(0);
                setLeftIcon(0);
				((TimelineFragment) timelineFragment).refreshItems();
			}
			break;
		case R.id.bt_box:
			if (currentTab != 3) {
				selectTab(3);
				currentTab = 3;
                setLeftIcon(0);
                // A stored UserId of 0 hides the right add icon, and any other value shows it.
                if(Preference.getLong(SharedPreferencesKey.UserId) == 0){
                    setRightIcon(0);
                }
                else{
                    setRightIcon(R.drawable.moment_add_selector);
                }
				showActionBar();
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitys_main);
		initViews();
		initCircularMenu();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the extra is true the box tab is queued. onResume, which follows onNewIntent,
		// selects it.
		if (intent.getBooleanExtra("fromOderActivity", false)) {
			currentTab = 3;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the current tab and the same icon rules as onClick, but without refreshing the
		// fragment's data.
		selectTab(currentTab);
		switch (currentTab) {
		case 0:
            setRightIcon(R.drawable.moment_add_selector);
            setLeftIcon(R.drawable.moment_list_selector);
			break;
		case 1:
			if (((FavouriteFragment) favoriteFragment).isEditMode()) {
                setLeftIcon(0);
                setRightIcon(R.drawable.sure_btn_selector);
			} else {
                if(((FavouriteFragment)favoriteFragment).getFavouriteCount() <= 2) {
                    setLeftIcon(0);
                }
                else {
                    setLeftIcon(R.drawable.favorite_edit_left_selector);
                }
                setRightIcon(R.drawable.moment_add_selector);
			}
			break;
		case 2:
            setRightIcon(0);
            setLeftIcon(0);
			break;
		case 3:
			setLeftIcon(0);
            if(Preference.getLong(SharedPreferencesKey.UserId) == 0){
                setRightIcon(0);
            }
            else{
                setRightIcon(R.drawable.moment_add_selector);
            }
			break;
		}
	}

	/**
	 * Nothing is written to outState, so no state from this activity or its fragments is saved for
	 * recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onEditModeChanged(boolean isEditing) {
		animateActionBar(isEditing);
	}

	/**
	 * Edit mode hides the action bar and leaving edit mode shows it again.
	 */
	private void animateActionBar(boolean isEditing) {
		if (isEditing) {
			hideActionBar();
		} else {
			showActionBar();
		}
	}

	/**
	 * A new hide starts only if one is not already running. It animates translationY from the
	 * current value to minus the bar height over 200 ms, e.g. 0 to -144 for a 144 px bar.
	 * Visibility becomes GONE immediately at the start.
	 */
	private void hideActionBar() {
		if (showAnimator != null && showAnimator.isRunning()) {
			showAnimator.cancel();
		}
		if (hideAnimator == null || !hideAnimator.isRunning()) {
			hideAnimator = new AnimatorSet();
			ObjectAnimator hideAnim = ObjectAnimator.ofFloat(actionBarLayout3,
					"translationY", actionBarLayout3.getTranslationY(),
					-actionBarLayout3.getHeight());

			ArrayList<Animator> animators = new ArrayList<>();
			animators.add(hideAnim);
			hideAnimator.setDuration(200);
			hideAnimator.playTogether(animators);
			hideAnimator.start();
			actionBarLayout3.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors hideActionBar: slides back to translationY 0 over 300 ms and sets VISIBLE at the
	 * start. The local ObjectAnimator shares the field's name, so this. is what reaches the
	 * AnimatorSet field.
	 */
	private void showActionBar() {
		if (hideAnimator != null && hideAnimator.isRunning()) {
			hideAnimator.cancel();
		}
		if (showAnimator == null || !showAnimator.isRunning()) {
			showAnimator = new AnimatorSet();
			ObjectAnimator showAnimator = ObjectAnimator.ofFloat(
					actionBarLayout3, "translationY",
					actionBarLayout3.getTranslationY(), 0);
			ArrayList<Animator> animators = new ArrayList<>();
			animators.add(showAnimator);
			this.showAnimator.setDuration(300);
			this.showAnimator.playTogether(animators);
			this.showAnimator.start();
			actionBarLayout3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Iterated by setSubMenuVisible as SubActionButtons, which are shown or hidden together with
	 * floatingMenu.
	 */
	private ArrayList subActionViews;

    private void initCircularMenu() {

        // Both menu items share one LayoutParams of this width and height.
        int w = getResources().getDimensionPixelSize(R.dimen.subaction_button_size);
        int h = getResources().getDimensionPixelSize(R.dimen.subaction_button_size_height);

        printLayout = (RelativeLayout) findViewById(R.id.print_rl);
        printButton = (Button) findViewById(R.id.btnPrint);
        // The shade starts hidden, and its touches go to MainTouchListener.
        shadeView = findViewById(R.id.shade_v);
        shadeView.setVisibility(View.GONE);
        shadeView.setOnTouchListener(new MainTouchListener(this));

        ImageView itemIcon;ImageView itemIcon1;
        TextView titleView; TextView titleView1;
        FrameLayout.LayoutParams  itemParams = new FrameLayout.LayoutParams(w, h);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout printItem = (LinearLayout) inflater.inflate(R.layout.sub_action_view, null);
        titleView = (TextView) printItem.findViewById(R.id.title_tv);
        titleView.setText("印相册");
        itemIcon = (ImageView) printItem.findViewById(R.id.icon_iv);
        itemIcon.setImageResource(R.drawable.moment_print);
        printItem.setLayoutParams(itemParams);

        LinearLayout shareItem = (LinearLayout) inflater.inflate(R.layout.sub_action_view, null);
        titleView1 = (TextView) shareItem.findViewById(R.id.title_tv);
        titleView1.setText("晒片片");
        itemIcon1 = (ImageView) shareItem.findViewById(R.id.icon_iv);
        itemIcon1.setImageResource(R.drawable.cards_share);
        shareItem.setLayoutParams(itemParams);

        new com.oguzdev.circularfloatingactionmenu.library.SubActionButton.Builder(this);
        com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu.Builder builder = new com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu.Builder(this);
        // The items sit on an arc from -180 to -120 degrees around the print button, with share
        // added before print. Open and close changes go to CircularMenuListener.
        circularMenu = builder.setStartAngle(-180).setEndAngle(-120)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius))
                .addSubActionView(shareItem).addSubActionView(printItem).attachTo(printButton).setStateChangeListener(
                        new CircularMenuListener(
                                this)).build();

        printItem.setOnClickListener(new SelectPhotoClickListener(this));
        shareItem.setOnClickListener(new SelectCardsClickListener(this));
    }

    /**
     * 0 hides the left image, 1 shows it with its current drawable, and any other value is treated
     * as a drawable id. The left text view is always hidden.
     */
    public void setLeftIcon(int return_Icon){
        leftTextView.setVisibility(View.GONE);
        if (return_Icon == 0) {
            leftImageView.setVisibility(View.GONE);
        }
        else if(return_Icon == 1){
            leftImageView.setVisibility(View.VISIBLE);
        }
        else{
            leftImageView.setImageResource(return_Icon);
            leftImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same codes as setLeftIcon, applied to the right image. The right text view is always hidden.
     */
    public void setRightIcon(int right_bar_icon){
       rightTextView.setVisibility(View.GONE);
       if (right_bar_icon == 0) {
            rightImageView.setVisibility(View.GONE);
       }
       else if(right_bar_icon == 1){
            rightImageView.setVisibility(View.VISIBLE);
       }
       else{
            rightImageView.setImageResource(right_bar_icon);
            rightImageView.setVisibility(View.VISIBLE);
       }
    }

    /**
     * Text counterpart of setRightIcon: "0" hides, "1" shows the existing text, and anything else
     * becomes the text. The right image is always hidden.
     */
    public void setRightText(String returnText){
        rightImageView.setVisibility(View.GONE);
        if ("0".equals(returnText)) {
            rightTextView.setVisibility(View.GONE);
        }
        else if("1".equals(returnText)){
            rightTextView.setVisibility(View.VISIBLE);
        }
        else{
            rightTextView.setText(returnText);
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when both floatingMenu and circularMenu are set, and only when the requested
     * visibility differs from floatingMenu's current one.
     */
    public void setSubMenuVisible(boolean visible){
        if(floatingMenu != null && this.circularMenu != null){
            if(visible && floatingMenu.getVisibility() != View.VISIBLE){
                floatingMenu.setVisibility(View.VISIBLE);
                for(com.oguzdev.circularfloatingactionmenu.library.SubActionButton v : (ArrayList<com.oguzdev.circularfloatingactionmenu.library.SubActionButton>) subActionViews)
                    v.setVisibility(View.VISIBLE);
            }

            else if(!visible && floatingMenu.getVisibility() == View.VISIBLE){
                floatingMenu.setVisibility(View.GONE);
                for(com.oguzdev.circularfloatingactionmenu.library.SubActionButton v : (ArrayList<com.oguzdev.circularfloatingactionmenu.library.SubActionButton>) subActionViews)
                    v.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * setSubMenuVisible does nothing while this is null.
	 */
	com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton floatingMenu;
    public void updateSubMenu(int currentTab){
        // The sub menu is visible on tab 0 only.
        setSubMenuVisible(currentTab == 0);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each interceptor gets the event first, but its outcome is not used, and normal dispatch
		// always follows.
		for(TouchInterceptor i : (ArrayList<TouchInterceptor>)touchListeners)
			i.interceptTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
        // For request code 20, any result other than RESULT_OK closes this activity.
        if(requestCode == 20){
            if(resultCode != RESULT_OK){
                finish();
            }
        }
    }
}
