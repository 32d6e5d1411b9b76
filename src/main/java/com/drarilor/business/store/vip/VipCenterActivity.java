/*
 * Shows the member center with three entries. Recharge opens CMoneyActivity2. The recharge-record
 * and spending-record entries both open CMoneyDetailListActivity and are told apart only by the
 * int extra "type".
 */
package com.drarilor.business.store.vip;

import android.content.Intent;
import android.view.View;

import com.drarilor.business.base.BaseActivity;
import com.drarilor.business.store.cmoney.CMoneyActivity2;
import com.drarilor.business.store.cmoney.CMoneyDetailListActivity;
import com.solvirio.salesman.R;

/**
 * 会员中心 (the store's member row): recharging the member balance, and its recharge and spending records.
 */
public class VipCenterActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initView() {
        setLeftBack();
        setCenterTxt("会员中心");
        // The activity is the click listener for all three rows, so onClick must tell them apart
        // by view id.
        findViewById(R.id.vip_recharge).setOnClickListener(this);
        findViewById(R.id.vip_recharge_list).setOnClickListener(this);
        findViewById(R.id.vip_consume_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_recharge) {
            startActivity(new Intent(this, CMoneyActivity2.class));
        } else {
            // Every id other than vip_recharge ends up here: vip_recharge_list sends type 0, and
            // any other view, vip_consume_list included, sends type 1.
            startActivity(new Intent(this, CMoneyDetailListActivity.class).putExtra("type", v.getId() == R.id.vip_recharge_list ? 0 : 1));
        }
    }
}
