/*
 * Connects each of the eight view fields of IndexPurchaseFragment to the view with the matching
 * resource id in the given source, and sets them back to null on unbind. bind must run before the
 * fragment reads those fields, and after unbind they no longer point at any view.
 */
package com.talletia.channel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.ui.ScrollTextView;
import com.solvirio.salesman.R;

public class IndexPurchaseFragment$$ViewBinder<T extends com.talletia.channel.fragment.IndexPurchaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source and fails, naming the
   * quoted field, if no such view exists; castView then converts the view to the field's declared
   * type, such as RecyclerView for rv_purchase or ScrollTextView for news_marqueeTxt.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.this_month_num_tv, "field 'this_month_num_tv'");
    target.this_month_num_tv = finder.castView(view, R.id.this_month_num_tv, "field 'this_month_num_tv'");
    view = finder.findRequiredView(source, R.id.today_num_tv, "field 'today_num_tv'");
    target.today_num_tv = finder.castView(view, R.id.today_num_tv, "field 'today_num_tv'");
    view = finder.findRequiredView(source, R.id.week_time_tv, "field 'week_time_tv'");
    target.week_time_tv = finder.castView(view, R.id.week_time_tv, "field 'week_time_tv'");
    view = finder.findRequiredView(source, R.id.a_month_time_tv, "field 'a_month_time_tv'");
    target.a_month_time_tv = finder.castView(view, R.id.a_month_time_tv, "field 'a_month_time_tv'");
    view = finder.findRequiredView(source, R.id.three_month_time_tv, "field 'three_month_time_tv'");
    target.three_month_time_tv = finder.castView(view, R.id.three_month_time_tv, "field 'three_month_time_tv'");
    view = finder.findRequiredView(source, R.id.rv_purchase, "field 'rv_purchase'");
    target.rv_purchase = finder.castView(view, R.id.rv_purchase, "field 'rv_purchase'");
    view = finder.findRequiredView(source, R.id.news_marqueeTxt, "field 'news_marqueeTxt'");
    target.news_marqueeTxt = finder.castView(view, R.id.news_marqueeTxt, "field 'news_marqueeTxt'");
    view = finder.findRequiredView(source, R.id.img_index_broadcast, "field 'img_index_broadcast'");
    target.img_index_broadcast = finder.castView(view, R.id.img_index_broadcast, "field 'img_index_broadcast'");
  }

  /**
   * Clearing every reference here means the fragment object no longer holds the old view tree once
   * its views are torn down.
   */
  @Override public void unbind(T target) {
    target.this_month_num_tv = null;
    target.today_num_tv = null;
    target.week_time_tv = null;
    target.a_month_time_tv = null;
    target.three_month_time_tv = null;
    target.rv_purchase = null;
    target.news_marqueeTxt = null;
    target.img_index_broadcast = null;
  }
}
