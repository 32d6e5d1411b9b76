/*
 * Binds the four views of CustomerServiceActivity into its fields and clears them again. bind
 * fills each @Bind field from the source by its layout id, and unbind sets the same four fields
 * back to null.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as a required view and cast to its field's type. ButterKnife throws if
   * an id is missing, and the quoted field name is used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.call_ll, "field 'call_ll'");
    target.call_ll = finder.castView(view, R.id.call_ll, "field 'call_ll'");
    view = finder.findRequiredView(source, R.id.ll_all_service, "field 'll_all_service'");
    target.ll_all_service = finder.castView(view, R.id.ll_all_service, "field 'll_all_service'");
    view = finder.findRequiredView(source, R.id.ll_customer_service_search, "field 'll_customer_service_search'");
    target.ll_customer_service_search = finder.castView(view, R.id.ll_customer_service_search, "field 'll_customer_service_search'");
    view = finder.findRequiredView(source, R.id.rv_customer_service, "field 'rv_customer_service'");
    target.rv_customer_service = finder.castView(view, R.id.rv_customer_service, "field 'rv_customer_service'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding references to those views.
   */
  @Override public void unbind(T target) {
    target.call_ll = null;
    target.ll_all_service = null;
    target.ll_customer_service_search = null;
    target.rv_customer_service = null;
  }
}
