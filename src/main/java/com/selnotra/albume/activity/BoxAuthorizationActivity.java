/*
 * Lists authorizations fetched from the web service and, when back is pressed, sends one authorize
 * request for each selected list position before closing. Loading uses SyncDataParam(2) with a
 * BoxAuthorizationLoadCallback. Submitting uses SyncDataParam(1) with target endpoint type
 * "android" and the key id taken from the item at that position. Both go through WebServiceCall
 * with a CellphoneAuthorizeRequest. The callbacks are given this activity, so the package-visible
 * list, adapter, inflater and maps are within their reach.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.KeyValueEntity;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.SyncDataParam;
import com.selnotra.albume.webService.request.CellphoneAuthorizeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Authorization Activity
 * 
 */
@SuppressLint("UseSparseArrays")
public class BoxAuthorizationActivity extends BaseActivity implements View.OnClickListener
{

    private ImageView backButton;

    private TextView titleView;

    ListView listView;

    List items;

    BaseAdapter adapter;

    LayoutInflater inflater;

    Map resultMap = new HashMap();

    /**
     * Keys are positions into items; submitSelected reads only the keys.
     */
    Map selectedMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_authorization);
        initViews();
        initData();
    }

    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("Authorization");
        backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
    }

    private void initData()
    {
        items = new ArrayList();
        loadAuthorizations();
        inflater = LayoutInflater.from(this);
    }

    private void loadAuthorizations()
    {
        SyncDataParam param = new SyncDataParam(2);
        new WebServiceCall(new CellphoneAuthorizeRequest(param),
                new BoxAuthorizationLoadCallback(this));

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_left:
                // Selections are sent before the screen closes. An empty map sends nothing.
                submitSelected();
                finish();
                break;

            default:
                break;
        }
    }

    private void submitSelected()
    {
        if (selectedMap.size() > 0)
        {
            Iterator<Map.Entry<Integer, Integer>> iter = selectedMap.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) iter.next();
                Integer position = (Integer) entry.getKey();

                SyncDataParam param = new SyncDataParam(1);
                param.setTargetEndpointType("android");
                // The position must still index items, or get throws IndexOutOfBoundsException.
                param.setTargetEndpointKeyId(((KeyValueEntity) items.get(position)).getValue());
                new WebServiceCall(new CellphoneAuthorizeRequest(param),
                        new BoxAuthorizationEmptyCallback(this));
            }
        }
    }

}
