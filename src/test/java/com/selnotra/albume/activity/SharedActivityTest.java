package com.selnotra.albume.activity;

import static com.selnotra.albume.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.albume.R;
import com.selnotra.albume.database.ShareMetadataDBHelper;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.model.datasource.ShareEntity.TargetType;
import com.selnotra.albume.service.BackupServiceTest;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.request.DeviceBindRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharedActivityTest {
    @Test
    public void photoIsSharedWithTheChosenUserOfTheBox() throws Exception {
        long me = ServerRequestTest.signUp();
        String token = Preference.getString(SharedPreferencesKey.Token);
        bindBox("SN-FRIENDS");
        long friend = ServerRequestTest.signUp();
        DeviceInfoParam bind = new DeviceInfoParam(0);
        bind.setDeviceSn("SN-FRIENDS");
        ServerRequestTest.call(new DeviceBindRequest(bind));
        Preference.putLong(SharedPreferencesKey.UserId, me);
        Preference.putString(SharedPreferencesKey.Token, token);
        MetadataEntity photo = BackupServiceTest.photo(0xff22aa44);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedActivity.class).putExtra("metadata_id", photo.getUniqueId());
        final SharedActivity shared = Robolectric.buildActivity(SharedActivity.class, intent).setup().get();
        final RecyclerView users = (RecyclerView) shared.findViewById(R.id.shared_rv);
        until(() -> users.getAdapter().getItemCount() == 1 && users.findViewHolderForAdapterPosition(0) != null);
        TextView name = (TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv);
        assertTrue(name.getText().toString().endsWith("@example.com"));

        shared.findViewById(R.id.btn_right).performClick();
        assertEquals("请先选择要分享的用户！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShareMetadataDBHelper.getInstance().isShareExists(photo.getUniqueId(), friend, TargetType.ALBUME_TARGET.getValue()));

        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        shared.findViewById(R.id.btn_right).performClick();
        assertTrue(ShareMetadataDBHelper.getInstance().isShareExists(photo.getUniqueId(), friend, TargetType.ALBUME_TARGET.getValue()));
        answer(dialog(), 0, null, R.id.positiveBtn);
        assertTrue(shared.isFinishing());
    }
}
