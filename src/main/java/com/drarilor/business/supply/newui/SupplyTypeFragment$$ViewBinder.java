/*
 * Looks up the required view R.id.supply_list in the source, casts it to a ListView and stores it
 * in the fragment's listview field; unbind sets that field back to null.
 */
package com.drarilor.business.supply.newui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SupplyTypeFragment$$ViewBinder<T extends SupplyTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.supply_list, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
