/*
 * Binds WorkFragment's tab bar and pager views into its fields and clears them again, using
 * ButterKnife's ViewBinder contract.
 */
package com.talletia.channel.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;

public class WorkFragment$$ViewBinder<T extends WorkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id under source and cast to the field's type; the quoted text names
   * the field in the error raised when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
    target.stl_tab_bar_avr = finder.castView(view, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
    target.vp_content_pager_avr = finder.castView(view, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
  }

  /**
   * Nulls both fields so the fragment no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.stl_tab_bar_avr = null;
    target.vp_content_pager_avr = null;
  }
}
