/*
 * Binder for ChainStoreActivity. bind finds the two EntryView rows by id, casts them and stores
 * them in the activity's package-private fields, and unbind sets both back to null. Both lookups
 * are required, so a layout missing either id makes bind fail with the quoted field name.
 */
package com.drarilor.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.ui.EntryView;

public class ChainStoreActivity$$ViewBinder<T extends com.drarilor.business.store.ChainStoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.another_shop_balance_trans_into, "field 'another_shop_balance_trans_into'");
    target.another_shop_balance_trans_into = (EntryView) finder.castView(view, R.id.another_shop_balance_trans_into, "field 'another_shop_balance_trans_into'");
    view = finder.findRequiredView(source, R.id.all_account_list, "field 'all_account_list'");
    target.all_account_list = (EntryView) finder.castView(view, R.id.all_account_list, "field 'all_account_list'");
  }

  @Override public void unbind(T target) {
    target.another_shop_balance_trans_into = null;
    target.all_account_list = null;
  }
}
