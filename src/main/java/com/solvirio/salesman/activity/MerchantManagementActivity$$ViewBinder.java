/*
 * Binds six view fields of MerchantManagementActivity to views found by layout id, and clears
 * those fields again on unbind.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

public class MerchantManagementActivity$$ViewBinder<T extends MerchantManagementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled the same way: findRequiredView looks up the id in source, with a
   * description naming the field for its error message, and castView casts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back_avr, "field 'rl_back_avr'");
    target.rl_back_avr = finder.castView(view, R.id.rl_back_avr, "field 'rl_back_avr'");
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
    view = finder.findRequiredView(source, R.id.slv_list_data_merchant, "field 'slv_list_data_merchant'");
    target.slv_list_data_merchant = finder.castView(view, R.id.slv_list_data_merchant, "field 'slv_list_data_merchant'");
    // The id view_empty_ll and the field ll_system_message_not have different names, so the
    // description names the field that receives the view.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
    view = finder.findRequiredView(source, R.id.editText_Search, "field 'editText_Search'");
    target.editText_Search = finder.castView(view, R.id.editText_Search, "field 'editText_Search'");
  }

  /**
   * Nulls the same six fields that bind sets, so any use of them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.rl_back_avr = null;
    target.line_head = null;
    target.line_footer = null;
    target.slv_list_data_merchant = null;
    target.ll_system_message_not = null;
    target.editText_Search = null;
  }
}
