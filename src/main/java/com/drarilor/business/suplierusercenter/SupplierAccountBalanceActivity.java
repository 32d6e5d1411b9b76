package com.drarilor.business.suplierusercenter;

import com.solvirio.salesman.account.AccountBalanceActivity;

/**
 * The supplier's account balance (from its user center's balance): the same screen as the
 * merchant's account balance.
 */
public class SupplierAccountBalanceActivity extends AccountBalanceActivity {
}
