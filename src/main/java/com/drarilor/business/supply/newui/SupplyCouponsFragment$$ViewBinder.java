/*
 * Binds the coupons fragment's one TopTabView field from order_tab_viewpager, with a type check
 * through castView. unbind clears that field again.
 */
package com.drarilor.business.supply.newui;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.TopTabView;

public class SupplyCouponsFragment$$ViewBinder<T extends SupplyCouponsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tab_viewpager, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.order_tab_viewpager, "field 'tabView'");
  }

  @Override
  public void unbind(T target) {
    target.tabView = null;
  }
}
