/*
 * Connects the goods sales type screen's layout to its activity. bind looks up each view by
 * resource id in the source and stores it in the activity field of the same name, and unbind
 * clears those fields again. The activity's fields are therefore null before bind and after
 * unbind. The lookups run in groups that share a name prefix: the goods sales type list and its
 * containers, the month and year sums, the bottom left and right icon groups, and the month and
 * year analysis entries.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.widget.ArcView;
import com.solvirio.salesman.R;

/**
 * Fields are written directly, so the activity must declare each of them non-private and with a
 * type the found view can be cast to.
 */
public class IndexServiceMyGoodsTypeSaleActivity$$ViewBinder<T extends IndexServiceMyGoodsTypeSaleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id, or a view that cannot be cast to its field's type,
   * makes the Finder fail with the quoted field description, so a completed bind leaves no field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast target is inferred from each field's declared type. Changing a field to another
    // widget class therefore needs the view at that id in the layout to match.
    view = finder.findRequiredView(source, R.id.lv_goods_sales_type, "field 'lv_goods_sales_type'");
    target.lv_goods_sales_type = finder.castView(view, R.id.lv_goods_sales_type, "field 'lv_goods_sales_type'");
    view = finder.findRequiredView(source, R.id.lv_goods_sales_type_linear, "field 'lv_goods_sales_type_linear'");
    target.lv_goods_sales_type_linear = finder.castView(view, R.id.lv_goods_sales_type_linear, "field 'lv_goods_sales_type_linear'");
    view = finder.findRequiredView(source, R.id.rl_goods_sales_type, "field 'rl_goods_sales_type'");
    target.rl_goods_sales_type = finder.castView(view, R.id.rl_goods_sales_type, "field 'rl_goods_sales_type'");
    // The month and year sums each bind a container and its text view as a pair, and both must be
    // present in the layout.
    view = finder.findRequiredView(source, R.id.ll_sum_sales_month, "field 'll_sum_sales_month'");
    target.ll_sum_sales_month = finder.castView(view, R.id.ll_sum_sales_month, "field 'll_sum_sales_month'");
    view = finder.findRequiredView(source, R.id.tv_sum_sales_month, "field 'tv_sum_sales_month'");
    target.tv_sum_sales_month = finder.castView(view, R.id.tv_sum_sales_month, "field 'tv_sum_sales_month'");
    view = finder.findRequiredView(source, R.id.ll_sum_sales_year, "field 'll_sum_sales_year'");
    target.ll_sum_sales_year = finder.castView(view, R.id.ll_sum_sales_year, "field 'll_sum_sales_year'");
    view = finder.findRequiredView(source, R.id.tv_sum_sales_year, "field 'tv_sum_sales_year'");
    target.tv_sum_sales_year = finder.castView(view, R.id.tv_sum_sales_year, "field 'tv_sum_sales_year'");
    view = finder.findRequiredView(source, R.id.tv_service_first_type, "field 'tv_service_first_type'");
    target.tv_service_first_type = finder.castView(view, R.id.tv_service_first_type, "field 'tv_service_first_type'");
    view = finder.findRequiredView(source, R.id.tv_service_second_type, "field 'tv_service_second_type'");
    target.tv_service_second_type = finder.castView(view, R.id.tv_service_second_type, "field 'tv_service_second_type'");
    // The arc view is a custom widget from the channel widget package. It is bound like the stock
    // widgets, by a cast to its field's type.
    view = finder.findRequiredView(source, R.id.arc_saletype_view, "field 'arc_saletype_view'");
    target.arc_saletype_view = finder.castView(view, R.id.arc_saletype_view, "field 'arc_saletype_view'");
    // The left and right groups each bind a container, an image and a text view, so all three ids
    // for both sides must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_goods_sales_icon_bottom_left, "field 'll_goods_sales_icon_bottom_left'");
    target.ll_goods_sales_icon_bottom_left = finder.castView(view, R.id.ll_goods_sales_icon_bottom_left, "field 'll_goods_sales_icon_bottom_left'");
    view = finder.findRequiredView(source, R.id.img_goods_sales_icon_bottom_left, "field 'img_goods_sales_icon_bottom_left'");
    target.img_goods_sales_icon_bottom_left = finder.castView(view, R.id.img_goods_sales_icon_bottom_left, "field 'img_goods_sales_icon_bottom_left'");
    view = finder.findRequiredView(source, R.id.tv_goods_sales_icon_bottom_left, "field 'tv_goods_sales_icon_bottom_left'");
    target.tv_goods_sales_icon_bottom_left = finder.castView(view, R.id.tv_goods_sales_icon_bottom_left, "field 'tv_goods_sales_icon_bottom_left'");
    view = finder.findRequiredView(source, R.id.ll_goods_sales_icon_bottom_right, "field 'll_goods_sales_icon_bottom_right'");
    target.ll_goods_sales_icon_bottom_right = finder.castView(view, R.id.ll_goods_sales_icon_bottom_right, "field 'll_goods_sales_icon_bottom_right'");
    view = finder.findRequiredView(source, R.id.img_goods_sales_icon_bottom_right, "field 'img_goods_sales_icon_bottom_right'");
    target.img_goods_sales_icon_bottom_right = finder.castView(view, R.id.img_goods_sales_icon_bottom_right, "field 'img_goods_sales_icon_bottom_right'");
    view = finder.findRequiredView(source, R.id.tv_goods_sales_icon_bottom_right, "field 'tv_goods_sales_icon_bottom_right'");
    target.tv_goods_sales_icon_bottom_right = finder.castView(view, R.id.tv_goods_sales_icon_bottom_right, "field 'tv_goods_sales_icon_bottom_right'");
    view = finder.findRequiredView(source, R.id.ll_service_analysis, "field 'll_service_analysis'");
    target.ll_service_analysis = finder.castView(view, R.id.ll_service_analysis, "field 'll_service_analysis'");
    view = finder.findRequiredView(source, R.id.ll_service_survey, "field 'll_service_survey'");
    target.ll_service_survey = finder.castView(view, R.id.ll_service_survey, "field 'll_service_survey'");
    view = finder.findRequiredView(source, R.id.tv_sales_year, "field 'tv_sales_year'");
    target.tv_sales_year = finder.castView(view, R.id.tv_sales_year, "field 'tv_sales_year'");
    view = finder.findRequiredView(source, R.id.tv_sales_month, "field 'tv_sales_month'");
    target.tv_sales_month = finder.castView(view, R.id.tv_sales_month, "field 'tv_sales_month'");
    view = finder.findRequiredView(source, R.id.ll_service_analysis_month, "field 'll_service_analysis_month'");
    target.ll_service_analysis_month = finder.castView(view, R.id.ll_service_analysis_month, "field 'll_service_analysis_month'");
    // Stored as the found View with no cast, so the field is a plain View and any view class at
    // this id is accepted.
    view = finder.findRequiredView(source, R.id.vw_service_analysis_month, "field 'vw_service_analysis_month'");
    target.vw_service_analysis_month = view;
    view = finder.findRequiredView(source, R.id.tv_service_analysis_month, "field 'tv_service_analysis_month'");
    target.tv_service_analysis_month = finder.castView(view, R.id.tv_service_analysis_month, "field 'tv_service_analysis_month'");
    view = finder.findRequiredView(source, R.id.ll_service_analysis_years, "field 'll_service_analysis_years'");
    target.ll_service_analysis_years = finder.castView(view, R.id.ll_service_analysis_years, "field 'll_service_analysis_years'");
    // Bound without a cast, the same as the month view above.
    view = finder.findRequiredView(source, R.id.vw_service_analysis_years, "field 'vw_service_analysis_years'");
    target.vw_service_analysis_years = view;
    view = finder.findRequiredView(source, R.id.tv_service_analysis_years, "field 'tv_service_analysis_years'");
    target.tv_service_analysis_years = finder.castView(view, R.id.tv_service_analysis_years, "field 'tv_service_analysis_years'");
  }

  /**
   * Clears each field that bind assigned, so the activity keeps no references to the old layout's
   * views. A field added to bind needs a matching null here, or that view stays referenced after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.lv_goods_sales_type = null;
    target.lv_goods_sales_type_linear = null;
    target.rl_goods_sales_type = null;
    target.ll_sum_sales_month = null;
    target.tv_sum_sales_month = null;
    target.ll_sum_sales_year = null;
    target.tv_sum_sales_year = null;
    target.tv_service_first_type = null;
    target.tv_service_second_type = null;
    target.arc_saletype_view = null;
    target.ll_goods_sales_icon_bottom_left = null;
    target.img_goods_sales_icon_bottom_left = null;
    target.tv_goods_sales_icon_bottom_left = null;
    target.ll_goods_sales_icon_bottom_right = null;
    target.img_goods_sales_icon_bottom_right = null;
    target.tv_goods_sales_icon_bottom_right = null;
    target.ll_service_analysis = null;
    target.ll_service_survey = null;
    target.tv_sales_year = null;
    target.tv_sales_month = null;
    target.ll_service_analysis_month = null;
    target.vw_service_analysis_month = null;
    target.tv_service_analysis_month = null;
    target.ll_service_analysis_years = null;
    target.vw_service_analysis_years = null;
    target.tv_service_analysis_years = null;
  }
}
