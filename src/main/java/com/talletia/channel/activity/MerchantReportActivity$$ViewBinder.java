/*
 * Binds the merchant report screen's views onto fields of a MerchantReportActivity. bind finds
 * each required view by id in the source and casts it to the field's type, and unbind nulls each
 * of those same fields. A view missing from the layout makes bind fail with the quoted field name.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.widget.ArcView;
import com.solvirio.salesman.R;

public class MerchantReportActivity$$ViewBinder<T extends com.talletia.channel.activity.MerchantReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_report_purchase_money, "field 'rcv_report_purchase_money'");
    target.rcv_report_purchase_money = finder.<RecyclerView>castView(view, R.id.rcv_report_purchase_money, "field 'rcv_report_purchase_money'");
    // The id is arc_view_mr while the field is arc_view, so renaming either means changing this
    // pair together.
    view = finder.findRequiredView(source, R.id.arc_view_mr, "field 'arc_view'");
    // The explicit type argument makes castView return an ArcView, and a view of another class
    // fails the cast.
    target.arc_view = finder.<ArcView>castView(view, R.id.arc_view_mr, "field 'arc_view'");
    view = finder.findRequiredView(source, R.id.rcv_arv_type_mr, "field 'rcv_arv_type_mr'");
    target.rcv_arv_type_mr = finder.<RecyclerView>castView(view, R.id.rcv_arv_type_mr, "field 'rcv_arv_type_mr'");
    view = finder.findRequiredView(source, R.id.rcv_report_order_count, "field 'rcv_report_order_count'");
    target.rcv_report_order_count = finder.<RecyclerView>castView(view, R.id.rcv_report_order_count, "field 'rcv_report_order_count'");
    view = finder.findRequiredView(source, R.id.tv_year_merchant_report, "field 'tv_year_merchant_report'");
    target.tv_year_merchant_report = finder.<TextView>castView(view, R.id.tv_year_merchant_report, "field 'tv_year_merchant_report'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the activity must not touch these views after
    // unbind.
    target.rcv_report_purchase_money = null;
    target.arc_view = null;
    target.rcv_arv_type_mr = null;
    target.rcv_report_order_count = null;
    target.tv_year_merchant_report = null;
  }
}
