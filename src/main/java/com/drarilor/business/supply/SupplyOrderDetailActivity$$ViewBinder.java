/*
 * Connects the detail screen's annotated fields to views in its inflated layout. bind looks up
 * each id with findRequiredView, which fails with the given field description when the view is
 * absent, then casts the view to the field's type. unbind sets the same fields back to null.
 */
package com.drarilor.business.supply;

import android.view.View;

import com.solvirio.salesman.R;

public class SupplyOrderDetailActivity$$ViewBinder<T extends com.drarilor.business.supply.SupplyOrderDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is the field description that the finder reports when this id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.order_state, "field 'order_state_txt'");
    target.order_state_txt = finder.castView(view, R.id.order_state, "field 'order_state_txt'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id_txt'");
    target.order_id_txt = finder.castView(view, R.id.order_id, "field 'order_id_txt'");
    view = finder.findRequiredView(source, R.id.items_view, "field 'items_view'");
    target.items_view = finder.castView(view, R.id.items_view, "field 'items_view'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view = finder.findRequiredView(source, R.id.wl_info, "field 'wl_info'");
    target.wl_info = finder.castView(view, R.id.wl_info, "field 'wl_info'");
    view = finder.findRequiredView(source, R.id.wl_time, "field 'wl_time'");
    target.wl_time = finder.castView(view, R.id.wl_time, "field 'wl_time'");
    view = finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'");
    target.errorTxt = finder.castView(view, R.id.errorTxt, "field 'errorTxt'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'time_layout'");
    // time_layout and wl_info_layout are declared as plain View, so the found view is assigned
    // without a cast.
    target.time_layout = view;
    view = finder.findRequiredView(source, R.id.time_info, "field 'time_info'");
    target.time_info = finder.castView(view, R.id.time_info, "field 'time_info'");
    view = finder.findRequiredView(source, R.id.wl_info_layout, "field 'wl_info_layout'");
    target.wl_info_layout = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
  }

  @Override
  public void unbind(T target) {
    target.order_state_txt = null;
    target.order_id_txt = null;
    target.items_view = null;
    target.btn_commit = null;
    target.wl_info = null;
    target.wl_time = null;
    target.errorTxt = null;
    target.time_layout = null;
    target.time_info = null;
    target.wl_info_layout = null;
    target.btn_cancel = null;
  }
}
