package com.drarilor.business.suplierusercenter;

import com.solvirio.salesman.account.TodayWillInComeActivity;

/**
 * The supplier's income by day (its user center's "今日到账"): the same screen as the merchant's
 * income by day.
 */
public class TodayComeRecordActivity extends TodayWillInComeActivity {
}
