/*
 * Shows an order-confirmation screen for an album print: the cover, title, unit price, count,
 * courier fee and total, plus a receiver list and a choice between Alipay and WeChat Pay. onCreate
 * binds the views, then initData reads the order id, serial number, template and title from the
 * Intent and fills those views. Tapping a payment row sets paymentType. The confirm button submits
 * the order through WebServiceCall only when at least one receiver exists and a payment type is
 * chosen. Replies arrive asynchronously at callback objects that are given this activity, and the
 * back key either finishes at once or asks before giving up payment, depending on the launch
 * source.
 */
package com.selnotra.albume.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.AppConfig;
import com.selnotra.albume.bean.ReceiverEntity;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.alipay.AlipayHelper;
import com.selnotra.albume.util.wechatpay.WechatPayHelper;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.MerchantOrderParam;
import com.selnotra.albume.webService.param.PurchaseOrderParam;
import com.selnotra.albume.webService.request.AlipayPaymentRequest;
import com.selnotra.albume.webService.request.OrderNotifyPaymentRequest;
import com.selnotra.albume.webService.request.WeixinPaymentRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.NestedListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 * 用于支付流程所展示信息和支付选项
 * 
 */
public class PayActivity extends Activity implements View.OnClickListener {

    public static final String TAG = PayActivity.class.getSimpleName();

    /**
     * Static, so the value outlives this instance and can be read from other classes. initData
     * overwrites it on every launch, using -1 when the Intent carries no "order_id".
     */
    public static int orderId;

    public static String orderSn;

    /**
     * Static and raw-typed. initData replaces it with a fresh empty list on every launch, and the
     * confirm button checks its size before anything is submitted.
     */
    public static List receivers;

    TemEntity template;

    String title; // 相册标题

    /**
     * Read from the "source" extra with a default of 1. Only the value 2 changes how the back key
     * behaves.
     */
    private int source; // 跳转源，为2时返回直接关闭页面

    // 数目

    int photoCount = 0;

    /**
     * 支付需要的参数
     */
    protected String nonceStr;

    protected String prepayId;

    protected double amount;

    /**
     * Holds only the most recently shown loading dialog, because submitOrder, payByWeixin and
     * payByAlipay each overwrite it.
     */
    Dialog loadingDialog;

    // 支付类型
    String paymentType;

    private ReceiverAdapter receiverAdapter;

    /* 视图定义 */
    private TextView titleBarView; // 标题栏

    private TextView leftButtonView; // 左按钮

    private RelativeLayout alipayLayout; // 支付宝layout

    private RelativeLayout wechatLayout; // 微信layout

    private ImageView alipayCheckIcon; // “支付宝支付”选中

    private ImageView wechatCheckIcon; // “微信支付”选中

    private ImageView coverView; // 相册封面

    private TextView titleView; // 相册标题

    private TextView unitView; // 每单价格

    TextView numberView; // 数目

    TextView totalPriceView; // 合计费用

    TextView courierFeeView; // 快递费

    private NestedListView receiverListView; // 收件人列表

    private Button confirmButton; // “完成付款”按钮

    /**
     * 微信SDK
     */
    final com.tencent.mm.sdk.openapi.IWXAPI wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, null);

    /**
     * 消息处理
     */
    Handler handler = new Handler(new PayHandlerCallback(this));
    
    WechatPayHelper wechatPayHelper;

    AlipayHelper payHelper;

    double unitPrice = 0;

    double courierPrice = 0;

    private void initViews() {
        // 标题栏
        // 标题栏左按钮
        leftButtonView = (TextView) findViewById(R.id.btn_left);
        leftButtonView.setText(R.string.album_pay_later);
        leftButtonView.setOnClickListener(this);

        // 标题栏标题
        titleBarView = (TextView) findViewById(R.id.title);
        titleBarView.setText(R.string.print_confirm);

        // 相册封面
        coverView = (ImageView) findViewById(R.id.cover_iv);

        // 相册标题
        titleView = (TextView) findViewById(R.id.title_tv);

        // 单价
        unitView = (TextView) findViewById(R.id.unit_tv);

        // 数目
        numberView = (TextView) findViewById(R.id.number_tv);

        // 支付宝
        alipayLayout = (RelativeLayout) findViewById(R.id.alipay);
        alipayLayout.setOnClickListener(this);
        // 微信
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat);
        wechatLayout.setOnClickListener(this);

        alipayCheckIcon = (ImageView) findViewById(R.id.alipayPaysuc);
        wechatCheckIcon = (ImageView) findViewById(R.id.wechatPaysuc);

        // 完成支付按钮
        confirmButton = (Button) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this);

        // 总费用
        totalPriceView = (TextView) findViewById(R.id.totalTextView);

        // 快递费
        courierFeeView = (TextView) findViewById(R.id.courierTextView);

        // 收件人列表
        receiverListView = (NestedListView) findViewById(R.id.receiver_nlv);
    }

    private void initData() {
        // A new empty list is installed before the views are filled, so the courier fee and total
        // below, which multiply delivery by receivers.size(), start from zero receivers. The total
        // is price times photoCount plus delivery times receiver count: with price 30, photoCount
        // 2 and delivery 10, one receiver would give 60 + 10 = 70.
        receivers = new ArrayList<ReceiverEntity>();
        template = (TemEntity) getIntent().getSerializableExtra("tem");
        orderId = getIntent().getIntExtra("order_id", -1);
        orderSn = getIntent().getStringExtra("sn");
        title = getIntent().getStringExtra("title");

        source = getIntent().getIntExtra("source", 1);

        // 封面
        ViewGroup.LayoutParams coverLayout = coverView.getLayoutParams();
        // The cover is looked up at albumDir/title/0.jpg, so the album title also serves as a
        // directory name.
        String coverPath = AppConfig.albumDir + AppConfig.SEPARATOR + title + AppConfig.SEPARATOR + "0.jpg";
        // 存在封面文件就解码，否则加载模板封面图片
        if (new File(coverPath).exists()) {
            // Decodes the file scaled to 8 px less than the view's layout width and height. For
            // example, a 300x400 layout bounds the bitmap to 292x392.
            coverView.setImageBitmap(BitmapUtils.decodeFileScaled(coverPath, coverLayout.width - 8,
                    coverLayout.height - 8));
        } else {
            // template must be non-null here and in the lines below, which also read getPrice and
            // getDelivery from it.
            coverView.setImageResource(template.getCoverResId());
        }

        // 标题
        titleView.setText(title);

        // 每本价格
        unitView.setText(getString(R.string.price_format, template.getPrice()));

        // 数目
        numberView.setText("" + photoCount);

        // 合计费用
        totalPriceView
                .setText(getString(R.string.price_format, template.getPrice() * photoCount + template.getDelivery() * receivers.size()));

        // 快递费
        courierFeeView.setText(getString(R.string.courier, template.getDelivery() * receivers.size()));

        // The adapter is given the same list object as the static receivers field, which the
        // confirm-button check reads.
        receiverAdapter = new ReceiverAdapter(this, receivers);
        receiverListView.setAdapter(receiverAdapter);
    }

    /**
     * Sends the order together with the chosen payment type. The confirm handler has already made
     * sure receivers is non-empty before this runs.
     */
    private void submitOrder() {
        // paymentType stays null until the user taps one of the two payment rows, so an order
        // cannot go out without a choice.
        if (paymentType == null || paymentType.equals("")) {
            Toast.makeText(this, R.string.payment_prompt, Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown before the request starts so the user sees progress while
        // SubmitOrderCallback waits for the outcome.
        loadingDialog = new LoadingDialogBuilder(PayActivity.this).setMessage(getString(R.string.submit_order_info)).show2();
        PurchaseOrderParam orderInfo = new PurchaseOrderParam(receivers, template);
        orderInfo.setPaymentType(paymentType);
        orderInfo.setMerchantAccount("albume");
        // Building the WebServiceCall with the request and the callback is the only step taken
        // here. The request pairs the receivers and template with the orderId read from the
        // Intent.
        new WebServiceCall(new OrderNotifyPaymentRequest(orderInfo, orderId), new SubmitOrderCallback(this));
    }

    /**
     * Asks the server for WeChat Pay parameters for orderId while a loading dialog is shown.
     * WeixinPaymentCallback handles the reply, and the method is package-private and final.
     */
    final void payByWeixin() {
        loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
        MerchantOrderParam reqContent = new MerchantOrderParam();
        reqContent.setOrderId(orderId);
        new WebServiceCall(new WeixinPaymentRequest(reqContent), new WeixinPaymentCallback(this));
    }

    /**
     * Alipay counterpart of payByWeixin: it uses the same loading dialog and a MerchantOrderParam
     * carrying only orderId, but sends an AlipayPaymentRequest answered by AlipayPaymentCallback.
     */
    final void payByAlipay() {
        loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
        MerchantOrderParam reqContent = new MerchantOrderParam();
        reqContent.setOrderId(orderId);
        new WebServiceCall(new AlipayPaymentRequest(reqContent), new AlipayPaymentCallback(this));
    }

    private void handleBackPress() {
        // A source of 2 finishes without asking. Any other value, including the default 1, shows a
        // confirmation whose negative button, labelled ok, runs GiveUpPaymentListener, while the
        // positive one, labelled cancel, has no listener.
        if (source == 2) {
            finish();
        } else {
            // 提示将不保存订单相册份数等信息
            new SimpleDialogBuilder(this).setTitle(getString(R.string.remind))
                    .setMessage(getString(R.string.give_up_payment_remind_info))
                    .setNegativeButton(getString(R.string.ok), new GiveUpPaymentListener(this))
                    .setPositiveButton(getString(R.string.cancle), null).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches onAddReceiverClick. Cancelled results are ignored, and data is
        // read only on RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 来自添加收件人页面返回
            ReceiverEntity newReceiver = (ReceiverEntity) data.getSerializableExtra("receiver");
            // The returned receiver is handed to the adapter rather than added to the receivers
            // field directly.
            receiverAdapter.addReceiver(newReceiver);
        }
    }

    public void onAddReceiverClick(View view) {
        // 点击添加收件人
        Intent addReceiverIntent = new Intent(PayActivity.this, ReceiptAddressActivity.class);
        // 1 is the request code that onActivityResult checks for.
        startActivityForResult(addReceiverIntent, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pay-later confirmation: the negative button, labelled My order, runs
            // PayLaterListener, and the positive button, labelled no, has no listener.
            case R.id.btn_left:
                // 稍后支付提示
                SimpleDialogBuilder payLaterDialog = new SimpleDialogBuilder(this).setTitle(getString(R.string.remind))
                        .setMessage(getString(R.string.album_pay_later_info));

                payLaterDialog.setNegativeButton(getString(R.string.My_order), new PayLaterListener(this))
                        .setPositiveButton(getString(R.string.no), null).create().show();
                break;
            // Selecting a row resets the other row's icon and frame and highlights this one, so
            // only one option appears chosen. paymentType receives the string that is later sent
            // with the order.
            case R.id.alipay: // 支付宝支付
                wechatCheckIcon.setVisibility(View.INVISIBLE);
                wechatLayout.setBackgroundResource(R.drawable.print_frame);
                alipayCheckIcon.setVisibility(View.VISIBLE);
                alipayLayout.setBackgroundResource(R.drawable.print_frame_detected);
                paymentType = "alipay";
                break;
            case R.id.wechat: // 微信支付
                alipayCheckIcon.setVisibility(View.INVISIBLE);
                alipayLayout.setBackgroundResource(R.drawable.print_frame);
                wechatCheckIcon.setVisibility(View.VISIBLE);
                wechatLayout.setBackgroundResource(R.drawable.print_frame_detected);
                paymentType = "weixin";
                break;
            // Confirming requires at least one receiver. The payment-type check happens inside
            // submitOrder.
            case R.id.confirmButton:
                // 完成支付按钮
                if (receivers == null || receivers.size() == 0) {
                    Toast.makeText(this, R.string.receiver_not_prompt, Toast.LENGTH_SHORT).show();
                } else {
                    // 提交订单
                    submitOrder();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // initViews must run before initData, because initData writes into the views that
        // initViews looks up.
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event is handled, so one press opens at most one dialog. Repeats
        // from a held key go to the default handling instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
