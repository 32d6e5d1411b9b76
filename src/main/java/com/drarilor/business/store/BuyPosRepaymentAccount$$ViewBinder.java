/*
 * Binds the repayment list view for BuyPosRepaymentAccount. bind looks up buy_pos_repayment_lv in
 * the source and assigns it to the target's field, and unbind clears that field so the activity
 * drops the view.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class BuyPosRepaymentAccount$$ViewBinder<T extends com.drarilor.business.store.BuyPosRepaymentAccount> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.buy_pos_repayment_lv, "field 'buy_pos_repayment_lv'");
    target.buy_pos_repayment_lv = (ListView) finder.castView(view, R.id.buy_pos_repayment_lv, "field 'buy_pos_repayment_lv'");
  }

  @Override public void unbind(T target) {
    target.buy_pos_repayment_lv = null;
  }
}
