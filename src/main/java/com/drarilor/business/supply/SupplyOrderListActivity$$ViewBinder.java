/*
 * Connects SupplyOrderListActivity's tabView field to its layout view with ButterKnife: bind looks
 * up the required view and casts it, and unbind sets the field back to null.
 */
package com.drarilor.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SupplyOrderListActivity$$ViewBinder<T extends com.drarilor.business.supply.SupplyOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tab_viewpager, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.order_tab_viewpager, "field 'tabView'");
  }

  @Override public void unbind(T target) {
    target.tabView = null;
  }
}
