/*
 * Connects MineBalanceActivity's view fields to the views of its inflated layout, and later
 * releases them. bind looks up each view by its R.id in source through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null. The fields must be bound before any activity code reads them, and after unbind
 * they stay null until bind runs again.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.widget.YScrollView;
import com.solvirio.salesman.R;

/**
 * The bound T extends MineBalanceActivity, so this binder serves the activity and its subclasses.
 * Because it sits in the same package, it can assign the activity's package-private fields
 * directly.
 */
public class MineBalanceActivity$$ViewBinder<T extends MineBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup; it only carries the found view from
    // findRequiredView to castView.
    View view;
    // findRequiredView throws when the ID is absent from source, so every one of these views must
    // exist in the layout. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    // castView converts the found view to the field's declared type, TextView here, and reports a
    // mismatch using the same field description.
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.pay_pass_ev, "field 'pay_pass_ev'");
    target.pay_pass_ev = finder.castView(view, R.id.pay_pass_ev, "field 'pay_pass_ev'");
    view = finder.findRequiredView(source, R.id.extract_balance_ev, "field 'extract_balance_ev'");
    target.extract_balance_ev = finder.castView(view, R.id.extract_balance_ev, "field 'extract_balance_ev'");
    view = finder.findRequiredView(source, R.id.tv_password_hint_balance, "field 'tv_password_hint_balance'");
    target.tv_password_hint_balance = finder.castView(view, R.id.tv_password_hint_balance, "field 'tv_password_hint_balance'");
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'view_empty_ll'");
    target.view_empty_ll = finder.castView(view, R.id.view_empty_ll, "field 'view_empty_ll'");
    view = finder.findRequiredView(source, R.id.buttonEmpty, "field 'buttonEmpty'");
    target.buttonEmpty = finder.castView(view, R.id.buttonEmpty, "field 'buttonEmpty'");
    view = finder.findRequiredView(source, R.id.ll_minxi_amb, "field 'll_minxi_amb'");
    target.ll_minxi_amb = finder.castView(view, R.id.ll_minxi_amb, "field 'll_minxi_amb'");
    // The layout must use the custom YScrollView class for this ID, otherwise castView fails.
    view = finder.findRequiredView(source, R.id.ysv_scroll_view, "field 'ysv_scroll_view'");
    target.ysv_scroll_view = finder.castView(view, R.id.ysv_scroll_view, "field 'ysv_scroll_view'");
    view = finder.findRequiredView(source, R.id.tv_location_mba, "field 'tv_location_mba'");
    target.tv_location_mba = finder.castView(view, R.id.tv_location_mba, "field 'tv_location_mba'");
    // This view must be a RecyclerView; the activity later gives it a layout manager and an
    // adapter.
    view = finder.findRequiredView(source, R.id.use_money_list, "field 'use_money_list'");
    target.use_money_list = finder.castView(view, R.id.use_money_list, "field 'use_money_list'");
    view = finder.findRequiredView(source, R.id.tv_location_month, "field 'tv_location_month'");
    target.tv_location_month = finder.castView(view, R.id.tv_location_month, "field 'tv_location_month'");
    view = finder.findRequiredView(source, R.id.img_location_mba, "field 'img_location_mba'");
    target.img_location_mba = finder.castView(view, R.id.img_location_mba, "field 'img_location_mba'");
    view = finder.findRequiredView(source, R.id.tv_location_month1, "field 'tv_location_month1'");
    target.tv_location_month1 = finder.castView(view, R.id.tv_location_month1, "field 'tv_location_month1'");
    view = finder.findRequiredView(source, R.id.tv_forzen_amount_balance, "field 'tv_forzen_amount_balance'");
    target.tv_forzen_amount_balance = finder.castView(view, R.id.tv_forzen_amount_balance, "field 'tv_forzen_amount_balance'");
    view = finder.findRequiredView(source, R.id.tv_cash_withdrawal_amount_balance, "field 'tv_cash_withdrawal_amount_balance'");
    target.tv_cash_withdrawal_amount_balance = finder.castView(view, R.id.tv_cash_withdrawal_amount_balance, "field 'tv_cash_withdrawal_amount_balance'");
    view = finder.findRequiredView(source, R.id.img_location_mba1, "field 'img_location_mba1'");
    target.img_location_mba1 = finder.castView(view, R.id.img_location_mba1, "field 'img_location_mba1'");
    view = finder.findRequiredView(source, R.id.ll_choose_month_amb, "field 'll_choose_month_amb'");
    target.ll_choose_month_amb = finder.castView(view, R.id.ll_choose_month_amb, "field 'll_choose_month_amb'");
    view = finder.findRequiredView(source, R.id.ll_choose_month_amb1, "field 'll_choose_month_amb1'");
    target.ll_choose_month_amb1 = finder.castView(view, R.id.ll_choose_month_amb1, "field 'll_choose_month_amb1'");
  }

  /**
   * Clears the eighteen fields assigned in bind, in the same order, so the activity keeps no
   * references to the released views. Any later read of these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.tv_balance = null;
    target.pay_pass_ev = null;
    target.extract_balance_ev = null;
    target.tv_password_hint_balance = null;
    target.view_empty_ll = null;
    target.buttonEmpty = null;
    target.ll_minxi_amb = null;
    target.ysv_scroll_view = null;
    target.tv_location_mba = null;
    target.use_money_list = null;
    target.tv_location_month = null;
    target.img_location_mba = null;
    target.tv_location_month1 = null;
    target.tv_forzen_amount_balance = null;
    target.tv_cash_withdrawal_amount_balance = null;
    target.img_location_mba1 = null;
    target.ll_choose_month_amb = null;
    target.ll_choose_month_amb1 = null;
  }
}
