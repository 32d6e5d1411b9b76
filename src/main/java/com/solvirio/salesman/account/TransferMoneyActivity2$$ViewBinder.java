/*
 * Binds the views of the withdrawal screen for ButterKnife, as a reflective replacement for the
 * @Bind fields that TransferMoneyActivity2 declares. bind() looks up each view id on the source
 * and stores the view in the matching field of the target, casting it when the field is narrower
 * than View. unbind() clears the same fields so the views can be collected after the screen goes
 * away.
 */
package com.solvirio.salesman.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class TransferMoneyActivity2$$ViewBinder<T extends com.solvirio.salesman.account.TransferMoneyActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is not found in the source, so the layout must contain every
   * id listed here. Fields typed as plain View are assigned directly, with no cast.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_balance_tv, "field 'account_balance_tv'");
    target.account_balance_tv = finder.castView(view, R.id.account_balance_tv, "field 'account_balance_tv'");
    view = finder.findRequiredView(source, R.id.cart_list, "field 'cart_list'");
    target.cart_list = view;
    view = finder.findRequiredView(source, R.id.tv_choose_card, "field 'tv_choose_card'");
    target.tv_choose_card = finder.castView(view, R.id.tv_choose_card, "field 'tv_choose_card'");
    view = finder.findRequiredView(source, R.id.select_time, "field 'select_time'");
    target.select_time = view;
    view = finder.findRequiredView(source, R.id.select_time_a, "field 'select_time_a'");
    target.select_time_a = finder.castView(view, R.id.select_time_a, "field 'select_time_a'");
    view = finder.findRequiredView(source, R.id.select_time_b, "field 'select_time_b'");
    target.select_time_b = finder.castView(view, R.id.select_time_b, "field 'select_time_b'");
    view = finder.findRequiredView(source, R.id.part_get_et, "field 'part_get_et'");
    target.part_get_et = finder.castView(view, R.id.part_get_et, "field 'part_get_et'");
    view = finder.findRequiredView(source, R.id.day_count, "field 'day_count'");
    target.day_count = finder.castView(view, R.id.day_count, "field 'day_count'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send'");
    target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
    view = finder.findRequiredView(source, R.id.bt_confirm_apply, "field 'bt_confirm_apply'");
    target.bt_confirm_apply = view;
  }

  /**
   * Sets all eleven fields that bind() filled back to null, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.account_balance_tv = null;
    target.cart_list = null;
    target.tv_choose_card = null;
    target.select_time = null;
    target.select_time_a = null;
    target.select_time_b = null;
    target.part_get_et = null;
    target.day_count = null;
    target.et_code = null;
    target.bt_send = null;
    target.bt_confirm_apply = null;
  }
}
