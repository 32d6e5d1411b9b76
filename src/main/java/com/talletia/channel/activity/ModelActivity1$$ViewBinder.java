/*
 * Binds the views of ModelActivity1's layout to that activity's fields and later releases them,
 * through ButterKnife's ViewBinder interface. bind looks up each resource id in the source through
 * the Finder, casts the view to the field's type and stores it on the target. unbind sets the same
 * sixteen fields back to null. ModelActivity1's initView uses these fields, so bind has to run
 * before it.
 */
package com.talletia.channel.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.widget.SideBar;
import com.solvirio.salesman.R;

public class ModelActivity1$$ViewBinder<T extends ModelActivity1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls has the same form: findRequiredView fails when the id is absent from the
   * source, and the quoted text names the field in that error; castView then converts the view to
   * the declared field type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tv_car_number'");
    target.tv_car_number = finder.castView(view, R.id.tv_car_number, "field 'tv_car_number'");
    view = finder.findRequiredView(source, R.id.tv_ok_model, "field 'tv_ok_model'");
    target.tv_ok_model = finder.castView(view, R.id.tv_ok_model, "field 'tv_ok_model'");
    view = finder.findRequiredView(source, R.id.ll_scan_model, "field 'll_scan_model'");
    target.ll_scan_model = finder.castView(view, R.id.ll_scan_model, "field 'll_scan_model'");
    view = finder.findRequiredView(source, R.id.ll_search_model_layout, "field 'll_search_model_layout'");
    target.ll_search_model_layout = finder.castView(view, R.id.ll_search_model_layout, "field 'll_search_model_layout'");
    view = finder.findRequiredView(source, R.id.et_search_model, "field 'et_search_model'");
    target.et_search_model = finder.castView(view, R.id.et_search_model, "field 'et_search_model'");
    // The field names do not always follow the ids: country_lvcountry fills sortListView and
    // sidrbar fills sideBar, and the description strings use the field names.
    view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.country_lvcountry, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    // The view with id dialog is a TextView; ModelActivity1 later hands it to the side bar in
    // initDatas.
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.iv_clear_all_model, "field 'iv_clear_all_model'");
    target.iv_clear_all_model = finder.castView(view, R.id.iv_clear_all_model, "field 'iv_clear_all_model'");
    view = finder.findRequiredView(source, R.id.fl_list_model, "field 'fl_list_model'");
    target.fl_list_model = finder.castView(view, R.id.fl_list_model, "field 'fl_list_model'");
    view = finder.findRequiredView(source, R.id.sc_search_model, "field 'sc_search_model'");
    target.sc_search_model = finder.castView(view, R.id.sc_search_model, "field 'sc_search_model'");
  }

  /**
   * Nulls exactly the fields that bind assigned. After this call, any use of them in the
   * activity's listeners or network callbacks would find null.
   */
  public void unbind(T target) {
    target.tv_car_name = null;
    target.tv_car_vin = null;
    target.tv_car_oe = null;
    target.tv_car_fmsi = null;
    target.tv_car_fadongji = null;
    target.tv_car_number = null;
    target.tv_ok_model = null;
    target.ll_scan_model = null;
    target.ll_search_model_layout = null;
    target.et_search_model = null;
    target.sortListView = null;
    target.sideBar = null;
    target.dialog = null;
    target.iv_clear_all_model = null;
    target.fl_list_model = null;
    target.sc_search_model = null;
  }
}
