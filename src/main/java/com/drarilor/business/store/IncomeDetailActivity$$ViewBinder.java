/*
 * Looks up seven required views in the given source and assigns each, cast to its field's type,
 * onto an IncomeDetailActivity, then clears the same seven fields on unbind. Each lookup pairs the
 * view id with a field description, which ButterKnife puts in its error text when a required view
 * is missing from the layout.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once the layout exists. Each findRequiredView fails at once instead of leaving a field
   * null, so the activity's updateView can call setText on these views without null checks.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_name_tv, "field 'money_name_tv'");
    target.money_name_tv = finder.castView(view, R.id.money_name_tv, "field 'money_name_tv'");
    view = finder.findRequiredView(source, R.id.balance_detail_money, "field 'balance_detail_money'");
    target.balance_detail_money = finder.castView(view, R.id.balance_detail_money, "field 'balance_detail_money'");
    view = finder.findRequiredView(source, R.id.balance_detail_order_num, "field 'balance_detail_order_num'");
    target.balance_detail_order_num = finder.castView(view, R.id.balance_detail_order_num, "field 'balance_detail_order_num'");
    view = finder.findRequiredView(source, R.id.balance_detail_order_type, "field 'balance_detail_order_type'");
    target.balance_detail_order_type = finder.castView(view, R.id.balance_detail_order_type, "field 'balance_detail_order_type'");
    view = finder.findRequiredView(source, R.id.balance_detail_pay_type, "field 'balance_detail_pay_type'");
    target.balance_detail_pay_type = finder.castView(view, R.id.balance_detail_pay_type, "field 'balance_detail_pay_type'");
    view = finder.findRequiredView(source, R.id.balance_detail_time, "field 'balance_detail_time'");
    target.balance_detail_time = finder.castView(view, R.id.balance_detail_time, "field 'balance_detail_time'");
    view = finder.findRequiredView(source, R.id.balance_detail_remark, "field 'balance_detail_remark'");
    target.balance_detail_remark = finder.castView(view, R.id.balance_detail_remark, "field 'balance_detail_remark'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views after unbinding.
   * A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.money_name_tv = null;
    target.balance_detail_money = null;
    target.balance_detail_order_num = null;
    target.balance_detail_order_type = null;
    target.balance_detail_pay_type = null;
    target.balance_detail_time = null;
    target.balance_detail_remark = null;
  }
}
