package com.selnotra.albume.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.OrderEntity;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.model.datasource.MetadataEntity;
import com.selnotra.albume.webService.ServerRequestTest;
import com.selnotra.albume.webService.param.OrderTraverseParam;
import com.selnotra.albume.webService.request.OrderTraverseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static List<OrderEntity> orders() throws InterruptedException {
        return (List<OrderEntity>) ServerRequestTest.call(new OrderTraverseRequest(new OrderTraverseParam())).get("list");
    }

    static Dialog waitForDialog(Dialog before) throws InterruptedException {
        for (int i = 0; i < 1200 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void printedAlbumIsOrderedUploadedAndPaidForByNeitherAlipayNorWechat() throws Exception {
        ServerRequestTest.signUp();
        TemEntity tem = TemEntity.getTemByTplId("tpl_8x8_2");
        ArrayList<MetadataEntity> picked = PrintEditTest.photos(tem.getPhotoNum());
        Intent edit = new Intent().putExtra("title", "Summer").putExtra("position", 2).putExtra("tem", tem)
                .putExtra("metaDataEntities", new ArrayList<>(picked)).putExtra("selectedMetaDataEntities", picked);
        PrintEditActivity printEdit = Robolectric.buildActivity(PrintEditActivity.class, edit).setup().get();
        PrintEditTest.idle();
        printEdit.findViewById(R.id.editprint_txt_preview).performClick();
        Intent toPreview = null;
        for (int i = 0; i < 100 && toPreview == null; i++) {
            PrintEditTest.idle();
            toPreview = shadowOf(printEdit).getNextStartedActivity();
        }
        assertEquals(24, toPreview.getStringArrayListExtra("Photos").size());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
        View curl = ((ViewGroup) preview.findViewById(R.id.pagecurl)).getChildAt(0);
        curl.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        curl.layout(0, 0, 800, 480);
        preview.findViewById(R.id.nextImageView).performClick();
        curl.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
        PrintEditTest.idle();
        assertEquals("page 0-page 1", ((TextView) preview.findViewById(R.id.pagerTextView)).getText().toString());
        preview.findViewById(R.id.doneTextView).performClick();
        Intent toConfirm = shadowOf(preview).getNextStartedActivity();
        assertEquals(ConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());

        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, toConfirm).setup().get();
        PrintEditTest.idle();
        assertEquals(confirm.getString(R.string.price_format, 88.0), confirm.priceText.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit_btn).performClick();
        Dialog result = before;
        while ((result = waitForDialog(result)) != null && result.findViewById(R.id.result_tv) == null && result != before) {
            before = result;
        }
        assertEquals(confirm.getString(R.string.submit_sucess_), ((TextView) result.findViewById(R.id.result_tv)).getText().toString());

        List<OrderEntity> orders = orders();
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).getPaySucc());
        File zip = new File(confirm.outputDir + ".zip");
        assertTrue(zip.length() + " bytes", zip.length() > confirm.chunkSize);
        File uploaded = new File(new java.net.URI(confirm.downloadUrl));
        assertArrayEquals(Files.readAllBytes(zip.toPath()), Files.readAllBytes(uploaded.toPath()));

        result.findViewById(R.id.result_btn).performClick();
        Intent toPay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(orders.get(0).getId(), toPay.getIntExtra("order_id", -1));
        assertTrue(new File(confirm.outputDir, "0.jpg").exists());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        assertTrue(((ImageView) pay.findViewById(R.id.cover_iv)).getDrawable() instanceof BitmapDrawable);
        pay.findViewById(R.id.confirmButton).performClick();
        assertEquals(pay.getString(R.string.receiver_not_prompt), ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.add_receiver_tv).performClick();
        Intent toAddress = shadowOf(pay).getNextStartedActivity();
        ReceiptAddressActivity address = Robolectric.buildActivity(ReceiptAddressActivity.class, toAddress).setup().get();
        Intent toReceiver = shadowOf(address).getNextStartedActivity();
        ReceiverActivity receiver = Robolectric.buildActivity(ReceiverActivity.class, toReceiver).setup().get();
        fill(receiver, R.id.name_et, "Li Lei");
        fill(receiver, R.id.telphone_et, "1380013800");
        fill(receiver, R.id.address_et, "1 Garden Road");
        receiver.findViewById(R.id.btn_right).performClick();
        assertEquals(receiver.getString(R.string.phone_format_error_), ShadowToast.getTextOfLatestToast());
        fill(receiver, R.id.telphone_et, "13800138000");
        receiver.findViewById(R.id.btn_right).performClick();
        shadowOf(address).receiveResult(toReceiver, Activity.RESULT_OK, shadowOf(receiver).getResultIntent());
        shadowOf(pay).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        View row = Screens.row((ListView) pay.findViewById(R.id.receiver_nlv));
        assertEquals("Li Lei, 13800138000", ((TextView) row.findViewById(R.id.info_1_tv)).getText().toString());
        assertEquals("Address: 1 Garden Road", ((TextView) row.findViewById(R.id.info_2_tv)).getText().toString());

        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.confirmButton).performClick();
        for (int i = 0; i < 200 && !pay.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()); i++) {
            PrintEditTest.idle();
        }
        assertEquals(pay.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.wechat).performClick();
        pay.findViewById(R.id.confirmButton).performClick();
        for (int i = 0; i < 200 && !pay.getString(R.string.wechat_not_installed).equals(ShadowToast.getTextOfLatestToast()); i++) {
            PrintEditTest.idle();
        }
        assertEquals(pay.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().get(0).getPaySucc());
    }
}
