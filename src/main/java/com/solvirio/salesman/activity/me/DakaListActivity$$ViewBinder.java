/*
 * Binds the record-list layout to DakaListActivity: four required views are looked up, cast and
 * stored, and rl_back_avr is wired to onViewClicked through a debounced listener; unbind clears
 * those four fields.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

public class DakaListActivity$$ViewBinder<T extends DakaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id view_empty_ll is stored in the field ll_system_message_not, so the field
    // name differs from the id it comes from.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
    target.ll_system_message_not = finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
    view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
    target.line_head = finder.castView(view, R.id.line_head, "field 'line_head'");
    view = finder.findRequiredView(source, R.id.slv_list_data_merchant, "field 'slv_list_data_merchant'");
    target.slv_list_data_merchant = finder.castView(view, R.id.slv_list_data_merchant, "field 'slv_list_data_merchant'");
    view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
    target.line_footer = finder.castView(view, R.id.line_footer, "field 'line_footer'");
    // The back view has a listener but no field, which is why unbind nulls only four references.
    view = finder.findRequiredView(source, R.id.rl_back_avr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_system_message_not = null;
    target.line_head = null;
    target.slv_list_data_merchant = null;
    target.line_footer = null;
  }
}
