package com.solvirio.salesman.activity.income;

import com.solvirio.salesman.account.AccountRecordActivity;

/**
 * The money details of my income (GoldIngotActivity): the records of money that came in, as the account's records
 * screen lists them.
 */
public class IncomeMoneyActivity extends AccountRecordActivity {
}
