package com.drarilor.business.suplierusercenter;

import com.solvirio.salesman.account.AccountRecordActivity;

/**
 * The supplier's income records (its user center's "今日收入"): the same screen as the merchant's
 * income records.
 */
public class TodayAccountRecordActivity extends AccountRecordActivity {
}
