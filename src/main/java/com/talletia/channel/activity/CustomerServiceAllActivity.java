/*
 * Grid of six problem categories. A tap on any category opens CustomerServiceTypeActivity with
 * that category's id and display title as extras. initView registers this activity as the click
 * listener for each of the six views. onClick then maps the tapped view to a titleId from "1" to
 * "6" plus a title before starting the next screen.
 */
package com.talletia.channel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

public class CustomerServiceAllActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The defaults apply only if onClick runs for a view outside the six cases. Each handled click
     * overwrites both fields, so values from the previous tap are never sent.
     */
    private String titleId = "", title = "全部问题";
    @Bind(R.id.ll_service_icon_goods)
    LinearLayout ll_service_icon_goods;
    @Bind(R.id.ll_service_icon_buy)
    LinearLayout ll_service_icon_buy;
    @Bind(R.id.ll_service_icon_stock)
    LinearLayout ll_service_icon_stock;
    @Bind(R.id.ll_service_icon_channel)
    LinearLayout ll_service_icon_channel;
    @Bind(R.id.ll_service_icon_order)
    LinearLayout ll_service_icon_order;
    @Bind(R.id.ll_service_icon_device)
    LinearLayout ll_service_icon_device;

    @Override
    public int getContentViewId() {
        return R.layout.activity_customer_service_all;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("全部问题");
        setLeftBack();
        ll_service_icon_goods.setOnClickListener(this);
        ll_service_icon_buy.setOnClickListener(this);
        ll_service_icon_stock.setOnClickListener(this);
        ll_service_icon_channel.setOnClickListener(this);
        ll_service_icon_order.setOnClickListener(this);
        ll_service_icon_device.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Example: tapping ll_service_icon_stock sets titleId "3" and its title, and the intent
        // below carries both.
        switch (v.getId()) {
            case R.id.ll_service_icon_goods:
                titleId = "1";
                title = "商品管理";
                break;
            case R.id.ll_service_icon_buy:
                titleId = "2";
                title = "采购管理";
                break;
            case R.id.ll_service_icon_stock:
                titleId = "3";
                title = "库存管理";
                break;
            case R.id.ll_service_icon_channel:
                titleId = "4";
                title = "渠道管理";
                break;
            case R.id.ll_service_icon_order:
                titleId = "5";
                title = "订单管理";
                break;
            case R.id.ll_service_icon_device:
                titleId = "6";
                title = "设备管理";
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("titleId", titleId);
        intent.putExtra("title", title);
        intent.setClass(this, CustomerServiceTypeActivity.class);
        startActivity(intent);
    }
}
