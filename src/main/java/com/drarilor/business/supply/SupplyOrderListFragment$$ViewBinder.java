/*
 * Binds the fragment's pull-to-refresh list to its listview field and clears that field on unbind;
 * the lookup is required, so a layout without the view fails at bind time.
 */
package com.drarilor.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class SupplyOrderListFragment$$ViewBinder<T extends SupplyOrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supply_cartlist, "field 'listview'");
    target.listview = (MyPullToRefreshView) finder.castView(view, R.id.supply_cartlist, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
