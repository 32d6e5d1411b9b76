/*
 * Binds PerformanceReportActivity's pager, the layout it measures and the ranking list. Binding
 * fails with an error naming the field if an id is missing or a view has the wrong type. unbind
 * nulls the three fields again.
 */
package com.talletia.channel.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class PerformanceReportActivity$$ViewBinder<T extends com.talletia.channel.activity.PerformanceReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_report, "field 'viewpager_report'");
    target.viewpager_report = finder.castView(view, R.id.viewpager_report, "field 'viewpager_report'");
    view = finder.findRequiredView(source, R.id.ll_height_layout, "field 'll_height_layout'");
    target.ll_height_layout = finder.castView(view, R.id.ll_height_layout, "field 'll_height_layout'");
    view = finder.findRequiredView(source, R.id.rcv_pk_report, "field 'rcv_pk_report'");
    target.rcv_pk_report = finder.castView(view, R.id.rcv_pk_report, "field 'rcv_pk_report'");
  }

  @Override
  public void unbind(T target) {
    // Drops exactly the references set in bind, so the activity keeps no view after unbinding.
    target.viewpager_report = null;
    target.ll_height_layout = null;
    target.rcv_pk_report = null;
  }
}
