/*
 * Binds the fragment's single list view: bind looks up the required lv_inventory id and casts it
 * into the field, and unbind clears that field.
 */
package com.drarilor.business.merchant.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class InventoryListFragment$$ViewBinder<T extends InventoryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_inventory, "field 'lv_inventory'");
    target.lv_inventory = finder.castView(view, R.id.lv_inventory, "field 'lv_inventory'");
  }

  @Override
  public void unbind(T target) {
    target.lv_inventory = null;
  }
}
