package com.solvirio.salesman.activity.store;

import com.solvirio.salesman.account.AccountBalanceActivity;

/**
 * 我的零钱 (from GoldIngotActivity): the balance screen.
 */
public class MyCashActivity extends AccountBalanceActivity {
}
