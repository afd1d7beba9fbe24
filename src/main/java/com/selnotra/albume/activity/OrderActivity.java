/*
 * Lists the user's print orders alongside customer-service contact details, and starts the
 * ordering and payment flows for print templates. onCreate wires the views, fills in the contact
 * texts, attaches an adapter over the orders list, and loads the print templates with
 * OrderRefreshHandler as the follow-up. openPay and orderTemplate need the templates list to price
 * a TemEntity. When it is null or empty, they load the templates first and hand their arguments to
 * a handler callback so the action can run afterwards. Each network call goes through
 * WebServiceCall with a listener object that receives this activity, and each call first shows a
 * loading dialog.
 */
package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.TemEntity;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.GoodsParam;
import com.selnotra.albume.webService.param.OrderTraverseParam;
import com.selnotra.albume.webService.param.PrintParam;
import com.selnotra.albume.webService.request.CreateOrderRequest;
import com.selnotra.albume.webService.request.OrderTraverseRequest;
import com.selnotra.albume.webService.request.PrintRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton, phoneButton;
    RecyclerView ordersView;
    private TextView callView, wechatView, timeView;
    LinearLayout emptyLayout;
    Button selectMarkButton;

    private String servicePhone, serviceWechat, serviceTime;

    /**
     * The same list instance is given to OrderAdapter and appended to by addOrders, so it must not
     * be replaced after initRecyclerView.
     */
    private List orders;
    OrderAdapter orderAdapter;

    /**
     * createOrder, loadOrders and loadTemplates each overwrite this with a newly shown dialog, so
     * it always refers to the latest one.
     */
    Dialog loadingDialog;

    /**
     * openPay and orderTemplate use this as the price source; null or empty means the templates
     * are not loaded yet.
     */
    protected List templates;

    /**
     * Maps the six known template ids to thumbnail drawables, for example "tpl_b5_2" to
     * print_tem_thum05. A null or unknown id returns -1, so callers must check for it before using
     * the value as a resource.
     */
    private int getThumbResId(String tplId) {
        int balckwhite = -1;
        if (tplId != null) {
            switch (tplId) {
                case "tpl_8x8_1":
                    balckwhite = R.drawable.print_tem_thum01;
                    break;
                case "tpl_8x8_2":
                    balckwhite = R.drawable.print_tem_thum02;
                    break;
                case "tpl_8x8_3":
                    balckwhite = R.drawable.print_tem_thum03;
                    break;
                case "tpl_b5_1":
                    balckwhite = R.drawable.print_tem_thum04;
                    break;
                case "tpl_b5_2":
                    balckwhite = R.drawable.print_tem_thum05;
                    break;
                case "tpl_b5_3":
                    balckwhite = R.drawable.print_tem_thum06;
                    break;
            }
        }
        return balckwhite;
    }

    /**
     * 调用web服务创建订单
     */
    private void createOrder(TemEntity tem, String name, String uuid) {
        loadingDialog = new LoadingDialogBuilder(this)
                .setMessage(getString(R.string.loading))
                .show2();
        GoodsParam params = new GoodsParam();
        // The goods name is the app's album label plus ": " plus the album name. The template id
        // goes in meta and the album uuid in attachUrl, and the listener also receives the
        // template and name.
        params.setGoodsName(getString(R.string.albume_name) + ": " + name);

        Map meta = new HashMap<>();
        meta.put("tpl-id", tem.getId());// 模板id*
        params.addMeta(meta);

        Map attachUrl = new HashMap<>();
        attachUrl.put("album", uuid);// 相册id
        params.addAttachUrl(attachUrl);

        new WebServiceCall(new CreateOrderRequest(params), new CreateOrderListener(this, tem, name));
    }

    /**
     * Appends to the existing orders instead of replacing them. The toast appears only when the
     * list is still empty after the append.
     */
    void addOrders(List result_obj) {
        if (orders == null) {
            orders = new ArrayList();
        }
        orders.size();
        orders.addAll(result_obj);
        orderAdapter.notifyDataSetChanged();
        if (orders.size() == 0) {
            Toast.makeText(this, R.string.no_order, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initViews();
        initServiceInfo();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.order_list);
        backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        phoneButton = (ImageView) findViewById(R.id.phone_iv);
        phoneButton.setOnClickListener(this);
        ordersView = (RecyclerView) findViewById(R.id.orders_rv);
        callView = (TextView) findViewById(R.id.service_call);
        wechatView = (TextView) findViewById(R.id.service_wechat);
        wechatView.setOnLongClickListener(new CopyWechatLongClickListener(OrderActivity.this));
        timeView = (TextView) findViewById(R.id.service_time);
        emptyLayout = (LinearLayout) findViewById(R.id.nodata_ll);
        selectMarkButton = (Button) findViewById(R.id.yin_btn);
    }

    private void initServiceInfo() {
        serviceWechat = getString(R.string.service_wechat);
        wechatView.setText(String.format(getString(R.string.service_wechat_format), serviceWechat));
        servicePhone = getString(R.string.service_call);
        callView.setText(getString(R.string.service_call_format, servicePhone));
        serviceTime = getString(R.string.service_time);
        timeView.setText(getString(R.string.service_time_format, serviceTime));
        initRecyclerView();
        // Runs after initRecyclerView so the adapter exists by the time OrderRefreshHandler gets
        // the template result.
        loadTemplates(new Handler(new OrderRefreshHandler(this)));
    }

    private void initRecyclerView() {
        if (orders == null) {
            orders = new ArrayList();
        }
        ordersView.setHasFixedSize(true);
        ordersView.setLayoutManager(new LinearLayoutManager(this));
        ordersView.setItemAnimator(new DefaultItemAnimator());
        orderAdapter = new OrderAdapter(this, orders);
        ordersView.setAdapter(orderAdapter);
    }

    final void loadOrders() {
        loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
        OrderTraverseParam params = new OrderTraverseParam();
        new WebServiceCall(new OrderTraverseRequest(params), new OrderResultCallback(this));
    }

    /**
     * 加载印刷样式
     */
    public void loadTemplates(final Handler handler) {
        loadingDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
        PrintParam params = new PrintParam(1);
        new WebServiceCall(new PrintRequest(params), new PayCallback(this, handler));
    }

    /**
     * With templates loaded, prices the template and opens PayActivity with source 2. Otherwise it
     * loads templates and OpenPayCallback keeps the same arguments. The tpl_id should match a
     * known template, since getTemByTplId's result is used without a null check.
     */
    public void openPay(String tpl_id, final int order_id, final String order_sn, final String title) {
        if (templates != null && templates.size() > 0) {
            TemEntity tem = TemEntity.getTemByTplId(tpl_id);
            tem.obtionPrice(templates);
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("sn", order_sn);
            intent.putExtra("tem", tem);
            intent.putExtra("title", title);
            intent.putExtra("source", 2);
            startActivity(intent);
        } else {
            loadTemplates(new Handler(new OpenPayCallback(this, tpl_id, order_id, order_sn, title)));
        }
    }

    /**
     * Follows the same load-then-retry pattern as openPay, but creates an order through
     * createOrder instead of opening payment.
     */
    public void orderTemplate(String tpl_id, final String title, final String uuid) {
        if (templates != null && templates.size() > 0) {
            TemEntity tem = TemEntity.getTemByTplId(tpl_id);
            tem.obtionPrice(templates);
            createOrder(tem, title, uuid);
        } else {
            loadTemplates(new Handler(new OrderTemplateCallback(this, tpl_id, title, uuid)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fromOderActivity", true);
                // CLEAR_TOP returns to an existing MainActivity instance, and the fromOderActivity
                // flag tells it where the user came from.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.phone_iv:
                // ACTION_DIAL only fills the number into the dialer, so no call permission is
                // needed.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call);
                break;
            case R.id.yin_btn:
                // "select_mark" differs from the per-album marks made of "M" or "F" plus an id, so
                // the photo picker starts without a specific album.
                SelectPhotoActivity.selectMark = "select_mark";
                Intent selectInt = new Intent(this, SelectTemActivity.class);
                selectInt.putExtra("album_name", getString(R.string.photo_album));
                startActivity(selectInt);
                finish();
                break;
        }
    }
}
