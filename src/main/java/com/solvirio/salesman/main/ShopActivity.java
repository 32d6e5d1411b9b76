/*
 * Shows a shop screen whose title bar carries the shop name passed in the launching Intent;
 * onCreate reads that extra before calling initView so the center button can use it.
 */
package com.solvirio.salesman.main;

import android.os.Bundle;
import android.view.View;

import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;

public class ShopActivity extends BaseActivity {

    private String shopName = "";
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_shop_layout);
        // If the Intent has no "shopName" extra, getStringExtra yields null and replaces the empty
        // default, so initView then passes null to setCenterBtn.
        shopName = getIntent().getStringExtra("shopName");
        initView();
    }
    @Override
    public void initView() {
        setLeftBtn("");
        setCenterBtn(shopName);
    }
}
