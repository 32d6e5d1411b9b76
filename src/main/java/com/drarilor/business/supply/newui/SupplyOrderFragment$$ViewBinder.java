/*
 * ButterKnife binder for SupplyOrderFragment: bind looks up the required order_tab_viewpager view,
 * fails if it is absent, and casts it into tabView; unbind sets the field back to null.
 */
package com.drarilor.business.supply.newui;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.TopTabView;

public class SupplyOrderFragment$$ViewBinder<T extends SupplyOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tab_viewpager, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.order_tab_viewpager, "field 'tabView'");
  }

  @Override public void unbind(T target) {
    target.tabView = null;
  }
}
