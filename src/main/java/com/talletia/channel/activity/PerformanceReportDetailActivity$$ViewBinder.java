/*
 * Connects the views of the report screen's layout to the activity's annotated fields, following
 * the ButterKnife binder contract. bind looks up each id in source with findRequiredView, then
 * casts the view to the field's declared type with castView before assigning it. unbind sets the
 * same eleven fields back to null. Because the binder writes the fields directly, they must stay
 * non-private and stay in this package.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.widget.ScaleTextView;
import com.solvirio.salesman.R;
import com.openxu.cview.chart.barchart.BarVerticalChart;

public class PerformanceReportDetailActivity$$ViewBinder<T extends PerformanceReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.rl_back_client, "field 'rl_back_client'");
    target.rl_back_client = finder.castView(view, R.id.rl_back_client, "field 'rl_back_client'");
    // Both charts resolve to the bar chart type. castView checks that the found view really has
    // the field's type, so changing a view's class in the layout without changing the field breaks
    // binding here.
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.chart1, "field 'chart1'");
    target.chart1 = finder.castView(view, R.id.chart1, "field 'chart1'");
    view = finder.findRequiredView(source, R.id.tv_effective_visit_rate_report, "field 'tv_effective_visit_rate_report'");
    target.tv_effective_visit_rate_report = finder.castView(view, R.id.tv_effective_visit_rate_report, "field 'tv_effective_visit_rate_report'");
    view = finder.findRequiredView(source, R.id.tv_should_visit_num_report, "field 'tv_should_visit_num_report'");
    target.tv_should_visit_num_report = finder.castView(view, R.id.tv_should_visit_num_report, "field 'tv_should_visit_num_report'");
    view = finder.findRequiredView(source, R.id.tv_overdue_visit_num_report, "field 'tv_overdue_visit_num_report'");
    target.tv_overdue_visit_num_report = finder.castView(view, R.id.tv_overdue_visit_num_report, "field 'tv_overdue_visit_num_report'");
    view = finder.findRequiredView(source, R.id.tv_already_visit_num_report, "field 'tv_already_visit_num_report'");
    target.tv_already_visit_num_report = finder.castView(view, R.id.tv_already_visit_num_report, "field 'tv_already_visit_num_report'");
    // The two tip views are declared with the scaling text view type, so the layout must use that
    // class for these ids.
    view = finder.findRequiredView(source, R.id.tv_tip1_report, "field 'tv_tip1_report'");
    target.tv_tip1_report = finder.castView(view, R.id.tv_tip1_report, "field 'tv_tip1_report'");
    view = finder.findRequiredView(source, R.id.tv_tip2_report, "field 'tv_tip2_report'");
    target.tv_tip2_report = finder.castView(view, R.id.tv_tip2_report, "field 'tv_tip2_report'");
    view = finder.findRequiredView(source, R.id.tv_month_report, "field 'tv_month_report'");
    target.tv_month_report = finder.castView(view, R.id.tv_month_report, "field 'tv_month_report'");
    view = finder.findRequiredView(source, R.id.ll_fild_result_layout, "field 'll_fild_result_layout'");
    target.ll_fild_result_layout = finder.castView(view, R.id.ll_fild_result_layout, "field 'll_fild_result_layout'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference taken in bind, so the target no longer holds the view hierarchy once
    // it is unbound. A field added to bind needs a matching line here.
    target.rl_back_client = null;
    target.chart = null;
    target.chart1 = null;
    target.tv_effective_visit_rate_report = null;
    target.tv_should_visit_num_report = null;
    target.tv_overdue_visit_num_report = null;
    target.tv_already_visit_num_report = null;
    target.tv_tip1_report = null;
    target.tv_tip2_report = null;
    target.tv_month_report = null;
    target.ll_fild_result_layout = null;
  }
}
