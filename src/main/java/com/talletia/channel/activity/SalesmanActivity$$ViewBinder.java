/*
 * Connects SalesmanActivity's annotated view fields to views in the inflated layout and releases
 * them again. bind resolves each of the six ids from the source through the finder and stores the
 * cast view in the matching field of the target; unbind sets those same six fields back to null,
 * so the two methods must stay in step when a binding is added or removed.
 */
package com.talletia.channel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SalesmanActivity$$ViewBinder<T extends SalesmanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the view to exist under its id, failing with the quoted
   * field description if it is missing, then casts it to the field's declared type before
   * assigning it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back_salesman, "field 'rl_back_salesman'");
    target.rl_back_salesman = finder.castView(view, R.id.rl_back_salesman, "field 'rl_back_salesman'");
    view = finder.findRequiredView(source, R.id.ll_data_layout_salesman, "field 'll_data_layout_salesman'");
    target.ll_data_layout_salesman = finder.castView(view, R.id.ll_data_layout_salesman, "field 'll_data_layout_salesman'");
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'view_empty_ll'");
    target.view_empty_ll = finder.castView(view, R.id.view_empty_ll, "field 'view_empty_ll'");
    view = finder.findRequiredView(source, R.id.rcv_courier_count_salesman, "field 'rcv_courier_count_salesman'");
    target.rcv_courier_count_salesman = finder.castView(view, R.id.rcv_courier_count_salesman, "field 'rcv_courier_count_salesman'");
    view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt'");
    target.title_right_txt = finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
  }

  /**
   * Clearing every bound field means the target keeps no reference to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rl_back_salesman = null;
    target.ll_data_layout_salesman = null;
    target.view_empty_ll = null;
    target.rcv_courier_count_salesman = null;
    target.title_right_txt = null;
    target.tv_month = null;
  }
}
