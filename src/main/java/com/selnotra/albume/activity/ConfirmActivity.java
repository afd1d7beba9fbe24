package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.R;
import com.selnotra.albume.bean.PrintPhotoEntity;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.AlbumAttachParam;
import com.selnotra.albume.webService.param.GoodsParam;
import com.selnotra.albume.webService.param.PrintParam;
import com.selnotra.albume.webService.param.UploadPrintPhotoParam;
import com.selnotra.albume.webService.request.CreateOrderRequest;
import com.selnotra.albume.webService.request.OrderNotifyAttachRequest;
import com.selnotra.albume.webService.request.PrintRequest;
import com.selnotra.albume.webService.request.UploadPrintPhotoRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 确认印刷: 查询价格, 创建订单, 生成印刷页面并上传, 然后去支付
 */
public class ConfirmActivity extends BaseActivity implements View.OnClickListener {

    /** 每次上传的字节数 */
    final long chunkSize = 512 * 1024;

    String title;
    TemEntity template;
    List photos; // 相册页面集
    List metaDataEntities; // 照片
    List shippingWays; // 运费和模板价格

    TextView priceText;
    private TextView progressText;
    private ProgressBar progressBar;
    private View progressLayout;
    private Button submitButton;

    Dialog priceDialog;
    Dialog progressDialog;
    Dialog cancelDialog;

    Handler priceHandler; // 进入页面时的价格查询
    Handler orderPriceHandler; // 提交前的价格确认
    private Handler uploadHandler;
    private ExecutorService executor;

    String outputDir;
    int progress;
    boolean orderCreated, uploadStarted, uploadFinished, cancelled;
    int orderId;
    String orderSn, warehouseId, fileId, downloadUrl;
    int retryCount;
    long chunkStart, chunkEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_confirm);
        title = getIntent().getStringExtra("title");
        template = (TemEntity) getIntent().getSerializableExtra("tem");
        photos = (List) getIntent().getSerializableExtra("PrintPhotoEntities");
        metaDataEntities = (List) getIntent().getSerializableExtra("metaDataEntities");
        outputDir = AppConfig.albumDir + AppConfig.SEPARATOR + title;

        ((TextView) findViewById(R.id.title)).setText(R.string.print_confirm);
        ImageView backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_album_title)).setText(title);
        ((TextView) findViewById(R.id.txt_page_count)).setText(String.valueOf(photos.size()));
        priceText = (TextView) findViewById(R.id.price_tv);
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        progressLayout = findViewById(R.id.progress_ll);
        progressBar = (ProgressBar) findViewById(R.id.progress_pb);
        progressText = (TextView) findViewById(R.id.progress_tv);
        findViewById(R.id.cancel_btn).setOnClickListener(new CancelOrderClickListener(this));

        cancelDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.cancelling)).create();
        priceHandler = new Handler(new PayResultHandler(this));
        orderPriceHandler = new Handler(new PaymentMessageHandler(this));
        uploadHandler = new UploadProgressHandler(this);
        queryPrice(priceHandler);
    }

    /** 查询运费和模板价格, 结果交给 handler */
    void queryPrice(Handler handler) {
        priceDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
        new WebServiceCall(new PrintRequest(new PrintParam(1)), new PriceQueryCallback(this, handler));
    }

    void showNetworkErrorDialog(Handler handler) {
        new SimpleDialogBuilder(this).setTitle(getString(R.string.remind))
                .setMessage(getString(R.string.obtion_no_network_prompt))
                .setPositiveButton(getString(R.string.try_it_again), new NetworkRetryListener(this, handler))
                .setNegativeButton(getString(R.string.no), null).show();
    }

    /** 价格已确认: 创建订单 */
    void onPriceConfirmed() {
        priceText.setText(getString(R.string.price_format, template.getPrice()));
        progress = 0;
        cancelled = false;
        submitButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        updateProgress();
        progressDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.submit_order_info)).show2();
        GoodsParam params = new GoodsParam();
        params.setGoodsName(getString(R.string.albume_name) + ": " + title);
        Map meta = new HashMap();
        meta.put("tpl-id", template.getId());
        params.addMeta(meta);
        new WebServiceCall(new CreateOrderRequest(params), new CreateOrderCallback(this));
    }

    void updateProgress() {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    void hideSubmitProgress() {
        progressLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /** 逐页生成印刷图片, 每页完成后通知 uploadHandler */
    void startRendering() {
        new File(outputDir).mkdirs();
        executor = Executors.newSingleThreadExecutor();
        int photoIndex = 0;
        for (int i = 0; i < photos.size(); i++) {
            executor.execute(new PhotoRenderTask(this, i, photoIndex, uploadHandler));
            photoIndex += ((PrintPhotoEntity) photos.get(i)).getPhotoNum();
        }
        executor.shutdown();
    }

    /** 将生成的页面打包成一个上传文件 */
    File createUploadFile() {
        File zip = new File(outputDir + ".zip");
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
            out.setLevel(Deflater.NO_COMPRESSION); // JPEG 已经压缩过
            byte[] buffer = new byte[8192];
            for (int i = 0; i < photos.size(); i++) {
                File page = new File(outputDir, i + ".jpg");
                if (!page.exists()) {
                    out.close();
                    return null;
                }
                out.putNextEntry(new ZipEntry(page.getName()));
                InputStream in = new FileInputStream(page);
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.closeEntry();
            }
            out.close();
        } catch (IOException e) {
            return null;
        }
        return zip;
    }

    /** 上传文件的第一段 */
    void requestUpload(File file, String warehouseId, String fileId) {
        UploadPrintPhotoParam param = new UploadPrintPhotoParam(0);
        param.setFile(file);
        chunkStart = 0;
        chunkEnd = Math.min(chunkSize, file.length());
        new WebServiceCall(new UploadPrintPhotoRequest(param, 0, chunkEnd, warehouseId, fileId, null),
                new DownloadCallback(this, file, warehouseId, fileId));
    }

    /** 续传 chunkStart 起的一段; 剩下不足一段时一并传完 */
    void uploadChunk(File file, long fileSize, String warehouseId, String fileId, String urlPrefix) {
        if (cancelled) {
            onCancelled();
            return;
        }
        UploadPrintPhotoParam param = new UploadPrintPhotoParam(1);
        param.setFile(file);
        long end = fileSize - chunkEnd < chunkSize ? fileSize : chunkEnd;
        new WebServiceCall(new UploadPrintPhotoRequest(param, chunkStart, end - chunkStart, warehouseId, fileId, urlPrefix),
                new UploadCallback(this, file, warehouseId, fileId, fileSize, urlPrefix));
    }

    /** 上传完成: 把相册文件附到订单上 */
    void completeUpload() {
        if (cancelled) {
            onCancelled();
            return;
        }
        progress = 100;
        updateProgress();
        AlbumAttachParam param = new AlbumAttachParam();
        List albums = new ArrayList();
        albums.add(downloadUrl);
        param.setAlbums(albums);
        new WebServiceCall(new OrderNotifyAttachRequest(param, String.valueOf(orderId)), new OrderSubmitCallback(this));
    }

    void onCancelled() {
        if (cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        hideSubmitProgress();
    }

    Dialog createResultDialog(Context context, String resultText) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_print_result);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.result_tv)).setText(resultText);
        dialog.findViewById(R.id.result_btn).setOnClickListener(new PayClickListener(this, dialog, resultText));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.submit_btn:
                queryPrice(orderPriceHandler);
                break;
        }
    }
}
