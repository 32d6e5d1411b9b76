/*
 * Binds SupplyAddressManagerActivity's add-address view and its pull-to-refresh list from the
 * layout, and unbind clears both fields.
 */
package com.drarilor.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class SupplyAddressManagerActivity$$ViewBinder<T extends SupplyAddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_address_add, "field 'll_address_add'");
    target.ll_address_add = view;
    // The error text names the field listview rather than the id, so a missing supply_list id is
    // reported as 'listview'.
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    target.listview = finder.<MyPullToRefreshView>castView(view, R.id.supply_list, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.ll_address_add = null;
    target.listview = null;
  }
}
