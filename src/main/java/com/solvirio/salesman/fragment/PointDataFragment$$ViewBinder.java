/*
 * Binds PointDataFragment's views and click handlers to its layout through ButterKnife's
 * ViewBinder contract. bind finds each view by resource id in source through the Finder, casts it
 * to the field's type and assigns it. unbind later clears the same seven fields. The time row and
 * the income/expense row both send clicks to the single onViewClicked method, which tells them
 * apart by view id.
 */
package com.solvirio.salesman.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class PointDataFragment$$ViewBinder<T extends PointDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so every id used here must exist in point_data_fragment.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
    target.rcv_data_list = finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
    view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    target.rl_no_data_list = finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
    view = finder.findRequiredView(source, R.id.jifenTv, "field 'jifenTv'");
    target.jifenTv = finder.castView(view, R.id.jifenTv, "field 'jifenTv'");
    view = finder.findRequiredView(source, R.id.jifenRid, "field 'jifenRid'");
    target.jifenRid = finder.castView(view, R.id.jifenRid, "field 'jifenRid'");
    view = finder.findRequiredView(source, R.id.pointTimeTv, "field 'pointTimeTv'");
    target.pointTimeTv = finder.castView(view, R.id.pointTimeTv, "field 'pointTimeTv'");
    view = finder.findRequiredView(source, R.id.pointInputTv, "field 'pointInputTv'");
    target.pointInputTv = finder.castView(view, R.id.pointInputTv, "field 'pointInputTv'");
    // These two clickable rows are looked up but not kept in fields; only their click listeners
    // hold them.
    view = finder.findRequiredView(source, R.id.pointTimeRid, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a further click that arrives before the first is handled,
    // so a quick double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pointInputRid, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields leaves the fragment with no references to its views after unbinding; the
    // click listeners stay on the views themselves.
    target.refreshLayout = null;
    target.rcv_data_list = null;
    target.rl_no_data_list = null;
    target.jifenTv = null;
    target.jifenRid = null;
    target.pointTimeTv = null;
    target.pointInputTv = null;
  }
}
