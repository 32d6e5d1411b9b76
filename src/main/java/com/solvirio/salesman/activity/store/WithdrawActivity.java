package com.solvirio.salesman.activity.store;

import com.solvirio.salesman.account.TransferMoneyActivity2;

/**
 * Withdrawing from GoldIngotActivity: the withdraw screen, given the balance as "currentCash".
 */
public class WithdrawActivity extends TransferMoneyActivity2 {

    @Override
    public void initView() {
        getIntent().putExtra("money", getIntent().getStringExtra("currentCash"));
        super.initView();
    }
}
