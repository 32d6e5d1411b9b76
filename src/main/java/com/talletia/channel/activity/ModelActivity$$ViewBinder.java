/*
 * Connects the views of ModelActivity's layout to its annotated fields and clears them again, in
 * the form that ButterKnife's ViewBinder interface expects.
 */
package com.talletia.channel.activity;

import android.view.View;

import com.solvirio.salesman.R;

public class ModelActivity$$ViewBinder<T extends com.talletia.channel.activity.ModelActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing one of these ids fails when binding
   * runs instead of leaving a null field. castView then converts the view to the field's declared
   * type. The third argument only names the field in that failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tv_car_name'");
    target.tv_car_name = finder.castView(view, R.id.tv_car_name, "field 'tv_car_name'");
    view = finder.findRequiredView(source, R.id.tv_car_vin, "field 'tv_car_vin'");
    target.tv_car_vin = finder.castView(view, R.id.tv_car_vin, "field 'tv_car_vin'");
    view = finder.findRequiredView(source, R.id.tv_car_oe, "field 'tv_car_oe'");
    target.tv_car_oe = finder.castView(view, R.id.tv_car_oe, "field 'tv_car_oe'");
    view = finder.findRequiredView(source, R.id.tv_car_fmsi, "field 'tv_car_fmsi'");
    target.tv_car_fmsi = finder.castView(view, R.id.tv_car_fmsi, "field 'tv_car_fmsi'");
    view = finder.findRequiredView(source, R.id.tv_car_fadongji, "field 'tv_car_fadongji'");
    target.tv_car_fadongji = finder.castView(view, R.id.tv_car_fadongji, "field 'tv_car_fadongji'");
    view = finder.findRequiredView(source, R.id.tv_ok_model, "field 'tv_ok_model'");
    target.tv_ok_model = finder.castView(view, R.id.tv_ok_model, "field 'tv_ok_model'");
    view = finder.findRequiredView(source, R.id.ll_scan_model, "field 'll_scan_model'");
    target.ll_scan_model = finder.castView(view, R.id.ll_scan_model, "field 'll_scan_model'");
    view = finder.findRequiredView(source, R.id.et_search_model, "field 'et_search_model'");
    target.et_search_model = finder.castView(view, R.id.et_search_model, "field 'et_search_model'");
    // The names here do not follow the ids: the list and side bar are bound from country_lvcountry
    // and sidrbar. Renaming either id in the layout means changing this pair too.
    view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.country_lvcountry, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
  }

  /**
   * Sets every field bound above back to null, matching bind field for field, so the target no
   * longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tv_car_name = null;
    target.tv_car_vin = null;
    target.tv_car_oe = null;
    target.tv_car_fmsi = null;
    target.tv_car_fadongji = null;
    target.tv_ok_model = null;
    target.ll_scan_model = null;
    target.et_search_model = null;
    target.sortListView = null;
    target.sideBar = null;
    target.dialog = null;
  }
}
