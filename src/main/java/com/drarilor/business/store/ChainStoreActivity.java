/*
 * Shows the chain-account menu as two EntryView rows. ChainStoreActivity$$ViewBinder binds the
 * rows, and initView gives each a label and this activity as its click listener. A tap is
 * dispatched on the view id and opens BranchShopsBalanceTransIntoActivity or
 * AllAccountRecordActivity.
 */
package com.drarilor.business.store;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;
import com.solvirio.salesman.chain_business.AllAccountRecordActivity;
import com.solvirio.salesman.chain_business.BranchShopsBalanceTransIntoActivity;
import com.solvirio.salesman.ui.EntryView;

/**
 * 店铺——》连锁账户管理
 */
public class ChainStoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are package-private because the binder class assigns them directly.
     */
    @Bind(R.id.another_shop_balance_trans_into)
    EntryView another_shop_balance_trans_into;   //分店余额转入
    @Bind(R.id.all_account_list)
    EntryView all_account_list;     //总账记录

    @Override
    public int getContentViewId() {
        return R.layout.activity_chain_store;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setLeftTxt("店铺");
        setCenterTxt("连锁账户管理");
        // Both rows must already be bound when this runs, or these calls throw
        // NullPointerException.
        another_shop_balance_trans_into.setOnClickListener(this);
        another_shop_balance_trans_into.setInfo("分店余额转入");
        all_account_list.setOnClickListener(this);
        all_account_list.setInfo("总账记录");
    }

    @Override
    public void onClick(View arg0) {
        // Any other id falls through the switch and nothing happens.
        switch (arg0.getId()) {
            case R.id.another_shop_balance_trans_into:
                startActivity(new Intent(this, BranchShopsBalanceTransIntoActivity.class));
                break;
            case R.id.all_account_list:
                startActivity(new Intent(this, AllAccountRecordActivity.class));
                break;
        }
    }
}
