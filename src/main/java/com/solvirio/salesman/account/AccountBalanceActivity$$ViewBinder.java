/*
 * Binds the eight balance-screen views from the layout into the matching package-visible fields of
 * AccountBalanceActivity, and clears them again. bind looks up each id on the given source, casts
 * the view to the field's type and assigns it. unbind sets the same eight fields back to null, so
 * both methods must stay in step with the activity's @Bind fields.
 */
package com.solvirio.salesman.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.ui.EntryView;

public class AccountBalanceActivity$$ViewBinder<T extends AccountBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if the id is absent from source, so every
   * one of these ids must exist in the inflated layout. castView then converts each view to the
   * declared field type: TextView, EntryView or Button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_balance_tv, "field 'account_balance_tv'");
    target.account_balance_tv = finder.castView(view, R.id.account_balance_tv, "field 'account_balance_tv'");
    view = finder.findRequiredView(source, R.id.my_buy_cards_ev, "field 'my_buy_cards_ev'");
    target.my_buy_cards_ev = finder.castView(view, R.id.my_buy_cards_ev, "field 'my_buy_cards_ev'");
    view = finder.findRequiredView(source, R.id.pay_pass_ev, "field 'pay_pass_ev'");
    target.pay_pass_ev = finder.castView(view, R.id.pay_pass_ev, "field 'pay_pass_ev'");
    view = finder.findRequiredView(source, R.id.get_moeny_ev, "field 'get_moeny_ev'");
    target.get_moeny_ev = finder.castView(view, R.id.get_moeny_ev, "field 'get_moeny_ev'");
    view = finder.findRequiredView(source, R.id.get_money, "field 'get_money'");
    target.get_money = finder.castView(view, R.id.get_money, "field 'get_money'");
    view = finder.findRequiredView(source, R.id.fenqi_txt, "field 'fenqi_txt'");
    target.fenqi_txt = finder.castView(view, R.id.fenqi_txt, "field 'fenqi_txt'");
    view = finder.findRequiredView(source, R.id.to_balance_txt, "field 'to_balance_txt'");
    target.to_balance_txt = finder.castView(view, R.id.to_balance_txt, "field 'to_balance_txt'");
    view = finder.findRequiredView(source, R.id.to_no_balance_txt, "field 'to_no_balance_txt'");
    target.to_no_balance_txt = finder.castView(view, R.id.to_no_balance_txt, "field 'to_no_balance_txt'");
  }

  /**
   * Nulls every field that bind assigned, dropping the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.account_balance_tv = null;
    target.my_buy_cards_ev = null;
    target.pay_pass_ev = null;
    target.get_moeny_ev = null;
    target.get_money = null;
    target.fenqi_txt = null;
    target.to_balance_txt = null;
    target.to_no_balance_txt = null;
  }
}
