package com.selnotra.albume.photos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import com.selnotra.albume.Host;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.SingleViewActivity;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IUIFavorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleViewTest {
    @Test
    public void openSwipeLikeShareHideAndDeleteAPhoto() throws Exception {
        Album.photo("a.jpg", "20200501 10");
        File b = Album.photo("b.jpg", "20200502 10");
        Album.photo("c.jpg", "20200503 10");
        Album.installWechat();
        MainActivity main = Album.start();
        main.findViewById(R.id.bt_timeline).performClick();
        ((AdapterView) main.findViewById(R.id.asset_grid)).performItemClick(null, 5, 5);
        SingleViewActivity view = (SingleViewActivity) Album.show(Host.nextStarted(1000));
        assertEquals("May 1, 2020", Host.texts(view.getWindow().getDecorView()).get(0));

        view.findViewById(R.id.singleview_bt_liked).performClick();
        assertEquals(view.getString(R.string.liked_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourite(0).getList().size());

        ((ViewPager) view.findViewById(R.id.single_view_viewpage)).setCurrentItem(1);
        assertEquals(1, view.getCurrentIndex());
        Host.nextStarted(500);
        assertEquals("May 2, 2020", Host.texts(view.getWindow().getDecorView()).get(0));

        view.findViewById(R.id.singleview_bt_share).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent sent = Host.nextStarted(300);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(Uri.fromFile(b), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // cancelled first: the photo stays; then confirmed
        view.findViewById(R.id.singleview_bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        assertEquals(3, timeline().size());
        view.findViewById(R.id.singleview_bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        Host.nextStarted(1500);
        assertEquals(2, timeline().size());

        view.findViewById(R.id.singleview_bt_lock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        Host.nextStarted(1500);
        assertEquals(1, favourite(1).getList().size());
        assertEquals(1, timeline().size());

        view.findViewById(R.id.img_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
        Album.back(view, main);
    }

    static IUIFavorite favourite(int index) {
        return (IUIFavorite) DataWorker.getInstance().getFavoriteManager().getList().get(index);
    }

    static List timeline() {
        DataWorker.getInstance().getTimelineManager().clearList();
        return DataWorker.getInstance().getTimelineManager().getList();
    }
}
