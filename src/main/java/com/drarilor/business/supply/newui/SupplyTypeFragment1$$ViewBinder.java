/*
 * Connects SupplyTypeFragment1 to its layout: bind finds the list and grid views in the source,
 * casts them and stores them in the fragment's listview and gridView fields, failing when either
 * is missing, and unbind clears both fields.
 */
package com.drarilor.business.supply.newui;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SupplyTypeFragment1$$ViewBinder<T extends SupplyTypeFragment1> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.supply_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.s_grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.s_grid, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.gridView = null;
  }
}
