/*
 * Binds the map view and the pull-to-refresh widget of the address screen to the activity's
 * fields, and clears them again. bind looks up and casts each view by id and fails if either id is
 * missing from the layout. unbind nulls both fields.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class SelectAddressActivity$$ViewBinder<T extends com.drarilor.waimai_business.register_and_openshop.SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_address_mapView, "field 'select_address_mapView'");
    target.select_address_mapView = finder.castView(view, R.id.select_address_mapView, "field 'select_address_mapView'");
    view = finder.findRequiredView(source, R.id.select_address_mptrv, "field 'select_address_mptrv'");
    target.select_address_mptrv = finder.castView(view, R.id.select_address_mptrv, "field 'select_address_mptrv'");
  }

  /**
   * Nulls the same two fields that bind set. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.select_address_mapView = null;
    target.select_address_mptrv = null;
  }
}
