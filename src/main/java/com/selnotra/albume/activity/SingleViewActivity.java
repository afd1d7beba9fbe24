/*
 * Shows one item at a time in a swipeable pager, with share, like, lock and delete buttons that
 * act on items.get(currentIndex). The "type" extra chooses the list: 1 is a moment's items, 2 is a
 * favorite's items, and anything else is the timeline; "position" picks the moment or favorite,
 * and "data_point" picks the starting index. onPageSelected keeps currentIndex, the button states
 * and the title in step. Changing like or lock sets dirty, and leaving then rebuilds a manager
 * list and returns RESULT_OK. The delete and removal effects both play deleteAnimation, whose end
 * is handled by SingleViewAnimationListener.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selnotra.albume.R;
import com.selnotra.albume.adapter.ImagePagerAdapter;
import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.database.FavoriteDao;
import com.selnotra.albume.database.FavoriteMetadataDao;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IFavoriteManager;
import com.selnotra.albume.model.datasource.IMomentManager;
import com.selnotra.albume.model.datasource.ITimelineManager;
import com.selnotra.albume.model.datasource.IUIFavorite;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.AlbumViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SingleViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String simpleName = SingleViewActivity.class.getSimpleName();

    AlbumViewPager pager;
    List items;
    ImagePagerAdapter adapter;
    private int type;
    int currentIndex;
    private int position;
    private ITimelineManager timelineManager;
    private IFavoriteManager favoriteManager;
    private IMomentManager momentManager;
    private DataWorker dataWorker = DataWorker.getInstance();
    private IUIMoment moment;
    private IUIFavorite favorite;
    private RelativeLayout imageLayout;
    private ImageButton shareButton;
    private ImageButton likeButton;
    private ImageButton lockButton;
    private ImageButton deleteButton;
    Dialog deleteDialog;
    Animation deleteAnimation;
    Animation.AnimationListener animationListener;
    TextView titleView;
    TextView subTitleView;
    /**
     * Replaced by a new TitleDateHandler each time an item without a stored title is shown.
     */
    Handler handler = new Handler();
    /**
     * Set when the like or lock state changes; the back button checks it before finishing.
     */
    boolean dirty = false;
    private RelativeLayout actionBar3;
    private ImageView leftImage;
    BoxOperation boxOperation = BoxOperation.getInstance();
    /**
     * Cleared when the pager settles onto another page; it decides whether the edge toast may
     * show.
     */
    boolean scrollHintEnabled = true;

    void showMetadata(MetadataEntity e) {
        // An empty list or an out-of-range index clears both lines and returns without reading e.
        if (items.size() == 0 || items.size() <= currentIndex) {
            titleView.setText("");
            subTitleView.setText("");
            return;
        }
        titleView.setText("");
        subTitleView.setText("");
        Date date = new Date(e.getTimestamp());

        if (e.getTitle() == null || "".equals(e.getTitle())) {
            // No stored title: resolve it in the background and let the handler fill in the views
            handler = new TitleDateHandler(this, e, date);
            // Runs on a new thread so the lookup does not block the UI thread.
            LocationResolveTask2 task = new LocationResolveTask2(this, e);
            new Thread(task).start();
        } else {
            titleView.setText(e.getTitle());
            // The subtitle is the formatted date, a space, then the formatted time, both from e's
            // timestamp.
            subTitleView.setText(DateUtil2.formatDate(date) + " "
                    + DateUtil2.formatTime(date));
        }

    }

    private void initViews() {
        leftImage = (ImageView) this.findViewById(R.id.img_left);
        leftImage.setImageResource(R.drawable.back_btn_selector);
        leftImage.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.title);
        subTitleView = (TextView) this.findViewById(R.id.sub_title);


        shareButton = (ImageButton) this.findViewById(R.id.singleview_bt_share);
        shareButton.setOnClickListener(this);
        likeButton = (ImageButton) this
                .findViewById(R.id.singleview_bt_liked);
        likeButton.setOnClickListener(this);
        deleteButton = (ImageButton) this
                .findViewById(R.id.singleview_bt_delete);
        deleteButton.setOnClickListener(this);
        lockButton = (ImageButton) this
                .findViewById(R.id.singleview_bt_lock);
        lockButton.setOnClickListener(this);
        pager = (AlbumViewPager) this.findViewById(R.id.single_view_viewpage);

        actionBar3 = (RelativeLayout) this.findViewById(R.id.action_bar);

        imageLayout = (RelativeLayout) this
                .findViewById(R.id.layout_singleview_image);
    }

    private void initData() {
        momentManager = dataWorker.getMomentManager();
        favoriteManager = dataWorker.getFavoriteManager();
        timelineManager = dataWorker.getTimelineManager();
        Intent intent = getIntent();
        items = new ArrayList<IUIMetadata>();
        // A missing extra gives -1, which falls to the timeline branch.
        type = intent.getIntExtra("type", -1);
        currentIndex = intent.getIntExtra("data_point", 0);
        position = intent.getIntExtra("position", 0);

        switch (type) {
            case 1:
                // position indexes the manager's list and must be within its range.
                moment = (IUIMoment) momentManager.getList().get(position);
                items = moment.getList();
                break;
            case 2:
                favorite = (IUIFavorite) favoriteManager.getList()
                        .get(position);
                items = favorite.getList();
                break;
            default:
                items = timelineManager.getList();
                break;
        }

        if (items != null && items.size() == 0) {

        }
    }

    final void enableButtons() {
        shareButton.setEnabled(true);
        likeButton.setEnabled(true);
        deleteButton.setEnabled(true);
        lockButton.setEnabled(true);
    }

    final void disableButtons() {
        shareButton.setEnabled(false);
        likeButton.setEnabled(false);
        deleteButton.setEnabled(false);
        lockButton.setEnabled(false);
    }

    /**
     * A flag value of 1 marks a button as selected, and any other value clears it. The title set
     * here is overwritten by showMetadata when both are called.
     */
    final void updateButtonStates() {
        if (items.size() == 0 || items.size() <= currentIndex) {
            return;
        }
        if (((IUIMetadata) items.get(currentIndex)).getLike() == 1) {
            likeButton.setSelected(true);
        } else {
            likeButton.setSelected(false);
        }

        if (((IUIMetadata) items.get(currentIndex)).getPrivate() == 1) {
            lockButton.setSelected(true);
        } else {
            lockButton.setSelected(false);
        }

        titleView.setText(((IUIMetadata) items.get(currentIndex)).getTitle());
    }

    private void showShareDialog() {
        // The SDK is initialised before the share sheet is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(((IUIMetadata) items.get(currentIndex))
                .getLocalPath());

        oks.setShareContentCustomizeCallback(new QZoneShareCustomizer(this));

        Bitmap enableLogo = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.sns_share_albume);
        String label = this.getResources().getString(R.string.app_name);
        // The same bitmap is used for both logo states.
        oks.setCustomerLogo(enableLogo, enableLogo, label, new ShareClickListener(this));
        oks.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singelview);
        initViews();
        initData();
        // With a null list, no adapter is attached and the pager stays empty.
        if (items != null) {
            adapter = new ImagePagerAdapter(this, items);
            pager.setAdapter(adapter);
            pager.setOnPageChangeListener(this);
            pager.setCurrentItem(currentIndex);
        }

        // For a start index of 0 the pager fires no onPageSelected, because the page does not
        // change. For any other index, setCurrentItem above fires it, so the refresh here is
        // needed only for index 0.
        if (currentIndex == 0 && items != null && !items.isEmpty()) {
            updateButtonStates();
            showMetadata((MetadataEntity) items.get(currentIndex));
        }

        // The negative button, labelled confirm, runs SingleViewDialogCallback. The positive
        // button, labelled cancel, just closes the dialog.
        deleteDialog = new SimpleDialogBuilder(this)
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.photo_delete_info))
                .setNegativeButton(getString(R.string.confirm), new SingleViewDialogCallback(this))
                .setPositiveButton(getString(R.string.cancle), null).create();
        deleteAnimation = AnimationUtils.loadAnimation(this,
                R.anim.singleview_delete);
        animationListener = new SingleViewAnimationListener(this);

        deleteAnimation.setAnimationListener(animationListener);

        // Sets the duration to 800 ms after loading the resource.
        deleteAnimation.setDuration(800L);
    }

    public void setPagerDragging(boolean dragging) {
        // Forwards the flag to the custom pager's child-drag state.
        pager.setmChildIsBeingDragged(dragging);
    }

    /**
     * Both bars are hidden only when both are visible; any other mix makes both visible.
     */
    public void toggleToolbars() {
        if (actionBar3.getVisibility() == View.VISIBLE
                && imageLayout.getVisibility() == View.VISIBLE) {
            actionBar3.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        } else {
            actionBar3.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The item's delete runs first, then the animation starts; the animation listener reacts when
     * it ends.
     */
    public void deleteCurrent() {
        ((IUIMetadata) items.get(currentIndex)).delete();
        pager.setAnimation(deleteAnimation);
        pager.startAnimation(deleteAnimation);
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                if (dirty) {
                    // Types 1 and 2 rebuild the timeline list, and the default rebuilds the moment
                    // list. clearList is followed by getList to reload it.
                    switch (type) {
                        case 1:
                        case 2:
                            timelineManager.clearList();
                            timelineManager.getList();
                            break;
                        default:
                            momentManager.clearList();
                            momentManager.getList();
                            break;
                    }
                    this.setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.singleview_bt_liked:
                if (items == null || items.size() == 0) {
                    return;
                }
                // Un-liking removes the item from every favorite loaded by loadAll and stores like
                // = 0.
                if (((IUIMetadata) items.get(currentIndex)).getLike() == 1) {
                    FavoriteMetadataDao.getInstance()
                            .removeMetadataFromFavorites(
                                    FavoriteDao.getInstance().loadAll((List) null),
                                    (MetadataEntity) items.get(currentIndex));
                    ((IUIMetadata) items.get(currentIndex)).setLike(0);
                    ((IUIMetadata) items.get(currentIndex)).updateLike();
                    // Inside a favorite other than the one whose unique id is "1", the removal
                    // animation plays. Otherwise only the buttons are refreshed.
                    if (favorite != null
                            && !favorite.getUniqueId().equals("1")) {
                        pager.setAnimation(deleteAnimation);
                        pager.startAnimation(deleteAnimation);
                    } else {
                        updateButtonStates();
                    }
                } else {
                    Toast.makeText(SingleViewActivity.this,
                            R.string.liked_tips, Toast.LENGTH_SHORT).show();
                    ((IUIMetadata) items.get(currentIndex)).setLike(1);
                    ((IUIMetadata) items.get(currentIndex)).updateLike();
                    updateButtonStates();
                }
                dirty = true;
                break;
            case R.id.singleview_bt_share:
                // Items whose getType() is 1 get only a reminder dialog instead of the share
                // sheet.
                if (((IUIMetadata) items.get(currentIndex)).getType() == 1) {
                    new SimpleDialogBuilder(SingleViewActivity.this)
                            .setTitle(getString(R.string.remind))
                            .setMessage(getString(R.string.share_video_prompt))
                            .setPositiveButton(getString(R.string.ok), null)
                            .show();
                } else {
                    showShareDialog();
                }
                break;
            case R.id.singleview_bt_lock:
                if (items.size() == 0) {
                    return;
                }
                // Unlocking stores private = 0 and plays the removal animation. Locking first asks
                // for confirmation, and SetPrivateDialogCallback handles the answer; dirty is not
                // set on that path here.
                if (((IUIMetadata) items.get(currentIndex)).getPrivate() == 1) {
                    ((IUIMetadata) items.get(currentIndex)).setPrivate(0);
                    ((IUIMetadata) items.get(currentIndex)).updatePrivate();
                    pager.setAnimation(deleteAnimation);
                    pager.startAnimation(deleteAnimation);
                    dirty = true;
                } else {
                    new SimpleDialogBuilder(SingleViewActivity.this)
                            .setTitle(getString(R.string.hide))
                            .setMessage(getString(R.string.hide_remind))
                            .setNegativeButton(getString(R.string.ok), new SetPrivateDialogCallback(this))
                            .setPositiveButton(getString(R.string.cancle), null)
                            .create()
                            .show();
                }
                break;
            case R.id.singleview_bt_delete:
                deleteDialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

        // With fewer than two items, no edge hints are shown.
        if (items.size() == 1 || items.size() == 0) {
            return;
        }

        // State 2 is settling: the page is really moving, so the hint is suppressed. Sequence 1→0
        // at index 0 shows the "first" toast. Sequence 1→2→0 reaches idle with the hint off, goes
        // to the else branch and re-enables it without a toast.
        if (arg0 == 2) {
            scrollHintEnabled = false;
        } else if (arg0 == 0 && scrollHintEnabled) {
            if (currentIndex == 0) {
                Toast.makeText(this, R.string.singleview_scroll_first,
                        Toast.LENGTH_SHORT).show();
            } else if (currentIndex == items.size() - 1) {
                Toast.makeText(this, R.string.singleview_scroll_last,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            scrollHintEnabled = true;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The new index must be stored before the refreshes, because both read currentIndex.
        currentIndex = arg0;
        updateButtonStates();
        showMetadata((MetadataEntity) items.get(currentIndex));
    }
}
