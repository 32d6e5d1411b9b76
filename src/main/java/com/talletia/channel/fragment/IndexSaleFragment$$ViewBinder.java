/*
 * Binds the views of an IndexSaleFragment by resource id from the given source into its annotated
 * fields, and clears those same fields in unbind. bind must run before the fragment reads any of
 * these fields, and after unbind they are all null again.
 */
package com.talletia.channel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.ui.ScrollTextView;
import com.solvirio.salesman.R;

/**
 * The type parameter lets this binder fill the fields of IndexSaleFragment or of any subclass that
 * inherits them.
 */
public class IndexSaleFragment$$ViewBinder<T extends IndexSaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is cast and stored in its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.rv_sales, "field 'rv_sales'");
    target.rv_sales = finder.castView(view, R.id.rv_sales, "field 'rv_sales'");
    view = finder.findRequiredView(source, R.id.ll_home_sales_btn_bg, "field 'll_home_sales_btn_bg'");
    target.ll_home_sales_btn_bg = finder.castView(view, R.id.ll_home_sales_btn_bg, "field 'll_home_sales_btn_bg'");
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
    // The lookup goes by the id ending in 3, even though the field name has no such suffix.
    view = finder.findRequiredView(source, R.id.news_marqueeTxt3, "field 'news_marqueeTxt'");
    target.news_marqueeTxt = finder.castView(view, R.id.news_marqueeTxt3, "field 'news_marqueeTxt'");
    view = finder.findRequiredView(source, R.id.img_index_broadcast3, "field 'img_index_broadcast'");
    target.img_index_broadcast = finder.castView(view, R.id.img_index_broadcast3, "field 'img_index_broadcast'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the old view hierarchy once
    // that hierarchy is torn down.
    target.rv_sales = null;
    target.ll_home_sales_btn_bg = null;
    target.this_month_num_tv = null;
    target.today_num_tv = null;
    target.week_time_tv = null;
    target.a_month_time_tv = null;
    target.three_month_time_tv = null;
    target.news_marqueeTxt = null;
    target.img_index_broadcast = null;
  }
}
