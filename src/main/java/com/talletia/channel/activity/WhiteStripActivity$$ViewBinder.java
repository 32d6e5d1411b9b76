/*
 * Connects the activity's annotated view fields to the views of its inflated layout, and later
 * releases them. bind looks up each id under source through the ButterKnife finder. It then casts
 * the view to the field's declared type and assigns it to target. unbind clears the same sixteen
 * fields, so the activity no longer holds those views.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.widget.YScrollView;
import com.solvirio.salesman.R;

/**
 * T is bounded by the activity type, so these assignments compile against its package-visible
 * fields from within the same package.
 */
public class WhiteStripActivity$$ViewBinder<T extends com.talletia.channel.activity.WhiteStripActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the single view local. findRequiredView requires the id to exist
   * under source, and castView converts the view to the field type. A layout that lacks one of
   * these ids, or holds a different widget type there, makes binding fail instead of leaving the
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted third argument only names the field in the error message when the lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.ysv_scroll_view_white, "field 'ysv_scroll_view_white'");
    target.ysv_scroll_view_white = finder.castView(view, R.id.ysv_scroll_view_white, "field 'ysv_scroll_view_white'");
    view = finder.findRequiredView(source, R.id.tv_balance_white, "field 'tv_balance_white'");
    target.tv_balance_white = finder.castView(view, R.id.tv_balance_white, "field 'tv_balance_white'");
    view = finder.findRequiredView(source, R.id.tv_amount_white, "field 'tv_amount_white'");
    target.tv_amount_white = finder.castView(view, R.id.tv_amount_white, "field 'tv_amount_white'");
    view = finder.findRequiredView(source, R.id.tv_status_repayment_white, "field 'tv_status_repayment_white'");
    target.tv_status_repayment_white = finder.castView(view, R.id.tv_status_repayment_white, "field 'tv_status_repayment_white'");
    view = finder.findRequiredView(source, R.id.tv_status_repayment1_white, "field 'tv_status_repayment1_white'");
    target.tv_status_repayment1_white = finder.castView(view, R.id.tv_status_repayment1_white, "field 'tv_status_repayment1_white'");
    view = finder.findRequiredView(source, R.id.tv_month_white, "field 'tv_month_white'");
    target.tv_month_white = finder.castView(view, R.id.tv_month_white, "field 'tv_month_white'");
    view = finder.findRequiredView(source, R.id.tv_month1_white, "field 'tv_month1_white'");
    target.tv_month1_white = finder.castView(view, R.id.tv_month1_white, "field 'tv_month1_white'");
    view = finder.findRequiredView(source, R.id.ll_choose_month_white, "field 'll_choose_month_white'");
    target.ll_choose_month_white = finder.castView(view, R.id.ll_choose_month_white, "field 'll_choose_month_white'");
    view = finder.findRequiredView(source, R.id.ll_choose_month1_white, "field 'll_choose_month1_white'");
    target.ll_choose_month1_white = finder.castView(view, R.id.ll_choose_month1_white, "field 'll_choose_month1_white'");
    view = finder.findRequiredView(source, R.id.ll_location_white, "field 'll_location_white'");
    target.ll_location_white = finder.castView(view, R.id.ll_location_white, "field 'll_location_white'");
    view = finder.findRequiredView(source, R.id.ll_top_white, "field 'll_top_white'");
    target.ll_top_white = finder.castView(view, R.id.ll_top_white, "field 'll_top_white'");
    view = finder.findRequiredView(source, R.id.iv_triangle_white, "field 'iv_triangle_white'");
    target.iv_triangle_white = finder.castView(view, R.id.iv_triangle_white, "field 'iv_triangle_white'");
    view = finder.findRequiredView(source, R.id.iv_triangle1_white, "field 'iv_triangle1_white'");
    target.iv_triangle1_white = finder.castView(view, R.id.iv_triangle1_white, "field 'iv_triangle1_white'");
    // The RecyclerView is bound like the rest of the views; the activity attaches its layout
    // manager and adapter later, in initView.
    view = finder.findRequiredView(source, R.id.rcv_list_white, "field 'rcv_list_white'");
    target.rcv_list_white = finder.castView(view, R.id.rcv_list_white, "field 'rcv_list_white'");
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'view_empty_ll'");
    target.view_empty_ll = finder.castView(view, R.id.view_empty_ll, "field 'view_empty_ll'");
    view = finder.findRequiredView(source, R.id.buttonEmpty, "field 'buttonEmpty'");
    target.buttonEmpty = finder.castView(view, R.id.buttonEmpty, "field 'buttonEmpty'");
  }

  /**
   * Must mirror bind field for field. A field assigned in bind but not cleared here would keep its
   * view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.ysv_scroll_view_white = null;
    target.tv_balance_white = null;
    target.tv_amount_white = null;
    target.tv_status_repayment_white = null;
    target.tv_status_repayment1_white = null;
    target.tv_month_white = null;
    target.tv_month1_white = null;
    target.ll_choose_month_white = null;
    target.ll_choose_month1_white = null;
    target.ll_location_white = null;
    target.ll_top_white = null;
    target.iv_triangle_white = null;
    target.iv_triangle1_white = null;
    target.rcv_list_white = null;
    target.view_empty_ll = null;
    target.buttonEmpty = null;
  }
}
