/*
 * Binds the eight widget fields of IndexStockFragment to views found in the given source by
 * resource id, and clears them on unbind. Each id is first looked up through the Finder and then
 * cast to the field's declared type, so bind must run before the fragment uses any of these
 * fields.
 */
package com.talletia.channel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.ui.ScrollTextView;
import com.solvirio.salesman.R;

public class IndexStockFragment$$ViewBinder<T extends IndexStockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each pair of lines finds a view and
    // then casts it into the matching field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_stock, "field 'rv_stock'");
    target.rv_stock = (RecyclerView) finder.castView(view, R.id.rv_stock, "field 'rv_stock'");
    view = (View) finder.findRequiredView(source, R.id.this_month_num_tv, "field 'this_month_num_tv'");
    target.this_month_num_tv = (TextView) finder.castView(view, R.id.this_month_num_tv, "field 'this_month_num_tv'");
    view = (View) finder.findRequiredView(source, R.id.today_num_tv, "field 'today_num_tv'");
    target.today_num_tv = (TextView) finder.castView(view, R.id.today_num_tv, "field 'today_num_tv'");
    view = (View) finder.findRequiredView(source, R.id.week_time_tv, "field 'week_time_tv'");
    target.week_time_tv = (TextView) finder.castView(view, R.id.week_time_tv, "field 'week_time_tv'");
    view = (View) finder.findRequiredView(source, R.id.a_month_time_tv, "field 'a_month_time_tv'");
    target.a_month_time_tv = (TextView) finder.castView(view, R.id.a_month_time_tv, "field 'a_month_time_tv'");
    view = (View) finder.findRequiredView(source, R.id.three_month_time_tv, "field 'three_month_time_tv'");
    target.three_month_time_tv = (TextView) finder.castView(view, R.id.three_month_time_tv, "field 'three_month_time_tv'");
    // The marquee and speaker fields are bound to the ids ending in 2, so the field name and the
    // id differ here.
    view = (View) finder.findRequiredView(source, R.id.news_marqueeTxt2, "field 'news_marqueeTxt'");
    target.news_marqueeTxt = (ScrollTextView) finder.castView(view, R.id.news_marqueeTxt2, "field 'news_marqueeTxt'");
    view = (View) finder.findRequiredView(source, R.id.img_index_broadcast2, "field 'img_index_broadcast'");
    target.img_index_broadcast = (ImageView) finder.castView(view, R.id.img_index_broadcast2, "field 'img_index_broadcast'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views, and any code that reads
    // them afterwards sees null.
    target.rv_stock = null;
    target.this_month_num_tv = null;
    target.today_num_tv = null;
    target.week_time_tv = null;
    target.a_month_time_tv = null;
    target.three_month_time_tv = null;
    target.news_marqueeTxt = null;
    target.img_index_broadcast = null;
  }
}
