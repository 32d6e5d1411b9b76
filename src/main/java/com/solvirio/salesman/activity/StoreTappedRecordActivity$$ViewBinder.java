/*
 * Binds the views of StoreTappedRecordActivity onto its fields. It looks up the tab bar and the
 * pager by id, casts them into their annotated fields, and sends clicks on iv_back_record to
 * onViewClicked. findRequiredView fails at bind time if the layout lacks one of these ids.
 */
package com.solvirio.salesman.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;

public class StoreTappedRecordActivity$$ViewBinder<T extends StoreTappedRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
    target.stl_tab_bar_avr = finder.castView(view, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
    target.vp_content_pager_avr = finder.castView(view, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
    view = finder.findRequiredView(source, R.id.iv_back_record, "method 'onViewClicked'");
    // The debouncing listener drops taps that come in quick succession, so a double tap on back
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the two view fields are cleared. The click listener stays on the back view.
   */
  @Override public void unbind(T target) {
    target.stl_tab_bar_avr = null;
    target.vp_content_pager_avr = null;
  }
}
