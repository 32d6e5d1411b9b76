/*
 * Connects the view fields of GoodsDetailActivity3 to the widgets of its inflated layout, and
 * later clears them again. bind runs once the content view exists, because the activity calls
 * ButterKnife.bind right after setContentView. It looks up each id through the Finder and casts
 * the result to the field's declared type. unbind sets the same 27 fields back to null when the
 * activity is destroyed. Both methods list the same fields, so a field added to the activity needs
 * a matching entry in each.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talletia.channel.widget.YScrollView;
import com.solvirio.salesman.R;
import com.youth.banner.Banner;

/**
 * Typed on T extending GoodsDetailActivity3, so it also accepts subclasses. It writes the target's
 * fields directly, which works because those fields are package-visible and this class sits in the
 * same package.
 */
public class GoodsDetailActivity3$$ViewBinder<T extends GoodsDetailActivity3>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each field is filled in two steps. findRequiredView gets the view with that id from source and
   * fails with the quoted field description if the view is absent. castView then converts it to
   * the field's type, again naming the field in its error if the widget has another class. The one
   * local variable view is reused for every lookup, so only the assignment to target keeps each
   * result.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.img_goods_detail_back, "field 'img_goods_detail_back'");
    target.img_goods_detail_back = ((ImageView)finder.castView(view, R.id.img_goods_detail_back, "field 'img_goods_detail_back'"));
    view = (View)finder.findRequiredView(source, R.id.iv_fit_flag_goods_detail, "field 'iv_fit_flag_goods_detail'");
    target.iv_fit_flag_goods_detail = ((ImageView)finder.castView(view, R.id.iv_fit_flag_goods_detail, "field 'iv_fit_flag_goods_detail'"));
    view = (View)finder.findRequiredView(source, R.id.banner_goods_detail, "field 'banner_goods_detail'");
    target.banner_goods_detail = ((Banner)finder.castView(view, R.id.banner_goods_detail, "field 'banner_goods_detail'"));
    view = (View)finder.findRequiredView(source, R.id.ysv_scroll_goods_detail, "field 'ysv_scroll_goods_detail'");
    target.ysv_scroll_goods_detail = ((YScrollView)finder.castView(view, R.id.ysv_scroll_goods_detail, "field 'ysv_scroll_goods_detail'"));
    view = (View)finder.findRequiredView(source, R.id.ll_fit_cat_goods_detail, "field 'll_fit_cat_goods_detail'");
    target.ll_fit_cat_goods_detail = ((LinearLayout)finder.castView(view, R.id.ll_fit_cat_goods_detail, "field 'll_fit_cat_goods_detail'"));
    view = (View)finder.findRequiredView(source, R.id.ll_fit_goods_detail, "field 'll_fit_goods_detail'");
    target.ll_fit_goods_detail = ((LinearLayout)finder.castView(view, R.id.ll_fit_goods_detail, "field 'll_fit_goods_detail'"));
    view = (View)finder.findRequiredView(source, R.id.ll_top_fit_car_goods_detail, "field 'll_top_fit_car_goods_detail'");
    target.ll_top_fit_car_goods_detail = ((LinearLayout)finder.castView(view, R.id.ll_top_fit_car_goods_detail, "field 'll_top_fit_car_goods_detail'"));
    view = (View)finder.findRequiredView(source, R.id.ll_size_par_layout, "field 'll_size_par_layout'");
    target.ll_size_par_layout = ((LinearLayout)finder.castView(view, R.id.ll_size_par_layout, "field 'll_size_par_layout'"));
    view = (View)finder.findRequiredView(source, R.id.ll_top_car_gd, "field 'll_top_car_gd'");
    target.ll_top_car_gd = ((LinearLayout)finder.castView(view, R.id.ll_top_car_gd, "field 'll_top_car_gd'"));
    view = (View)finder.findRequiredView(source, R.id.tv_fit_goods_detail, "field 'tv_fit_goods_detail'");
    target.tv_fit_goods_detail = ((TextView)finder.castView(view, R.id.tv_fit_goods_detail, "field 'tv_fit_goods_detail'"));
    view = (View)finder.findRequiredView(source, R.id.tv_goods_name_agd, "field 'tv_goods_name_agd'");
    target.tv_goods_name_agd = ((TextView)finder.castView(view, R.id.tv_goods_name_agd, "field 'tv_goods_name_agd'"));
    view = (View)finder.findRequiredView(source, R.id.tv_jfcode_agd, "field 'tv_jfcode_agd'");
    target.tv_jfcode_agd = ((TextView)finder.castView(view, R.id.tv_jfcode_agd, "field 'tv_jfcode_agd'"));
    view = (View)finder.findRequiredView(source, R.id.tv_price_agd, "field 'tv_price_agd'");
    target.tv_price_agd = ((TextView)finder.castView(view, R.id.tv_price_agd, "field 'tv_price_agd'"));
    view = (View)finder.findRequiredView(source, R.id.tv_cPrice_agd, "field 'tv_cPrice_agd'");
    target.tv_cPrice_agd = ((TextView)finder.castView(view, R.id.tv_cPrice_agd, "field 'tv_cPrice_agd'"));
    view = (View)finder.findRequiredView(source, R.id.tv_first_type_agd, "field 'tv_first_type_agd'");
    target.tv_first_type_agd = ((TextView)finder.castView(view, R.id.tv_first_type_agd, "field 'tv_first_type_agd'"));
    view = (View)finder.findRequiredView(source, R.id.tv_second_type_agd, "field 'tv_second_type_agd'");
    target.tv_second_type_agd = ((TextView)finder.castView(view, R.id.tv_second_type_agd, "field 'tv_second_type_agd'"));
    // The layout id named view is bound to a RelativeLayout field also called view. The activity
    // shows this block only while the list of fitting cars is expanded and hides it with GONE when
    // the list collapses.
    view = (View)finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = ((RelativeLayout)finder.castView(view, R.id.view, "field 'view'"));
    // No castView step here. The status-bar spacer field is declared as a plain View, so the found
    // view is stored as it is, and the activity later only changes its height.
    view = (View)finder.findRequiredView(source, R.id.view_state_goods_detail, "field 'view_state_goods_detail'");
    target.view_state_goods_detail = view;
    view = (View)finder.findRequiredView(source, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
    target.tv_brand_name_agd = ((TextView)finder.castView(view, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'"));
    view = (View)finder.findRequiredView(source, R.id.tv_size_agd, "field 'tv_size_agd'");
    target.tv_size_agd = ((TextView)finder.castView(view, R.id.tv_size_agd, "field 'tv_size_agd'"));
    // The RecyclerView for fitting car models is bound like any other widget. It gets its layout
    // manager and adapter only later, after the car data has been fetched and grouped.
    view = (View)finder.findRequiredView(source, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
    target.rcv_fit_cart_list_agd = ((RecyclerView)finder.castView(view, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'"));
    view = (View)finder.findRequiredView(source, R.id.tv_specification, "field 'tv_specification'");
    target.tv_specification = ((TextView)finder.castView(view, R.id.tv_specification, "field 'tv_specification'"));
    view = (View)finder.findRequiredView(source, R.id.tv_figure, "field 'tv_figure'");
    target.tv_figure = ((TextView)finder.castView(view, R.id.tv_figure, "field 'tv_figure'"));
    view = (View)finder.findRequiredView(source, R.id.tv_speed_level, "field 'tv_speed_level'");
    target.tv_speed_level = ((TextView)finder.castView(view, R.id.tv_speed_level, "field 'tv_speed_level'"));
    view = (View)finder.findRequiredView(source, R.id.tv_explosion_proof, "field 'tv_explosion_proof'");
    target.tv_explosion_proof = ((TextView)finder.castView(view, R.id.tv_explosion_proof, "field 'tv_explosion_proof'"));
    view = (View)finder.findRequiredView(source, R.id.tv_load_index, "field 'tv_load_index'");
    target.tv_load_index = ((TextView)finder.castView(view, R.id.tv_load_index, "field 'tv_load_index'"));
    view = (View)finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = ((TextView)finder.castView(view, R.id.tv_description, "field 'tv_description'"));
  }
  
  /**
   * Clears every field bound above, in the same order, without touching the views themselves.
   * After this runs, the activity's view fields are null, and its car-data callback tests one of
   * them before it updates the screen.
   */
  @Override
  public void unbind(T target)
  {
    target.img_goods_detail_back = null;
    target.iv_fit_flag_goods_detail = null;
    target.banner_goods_detail = null;
    target.ysv_scroll_goods_detail = null;
    target.ll_fit_cat_goods_detail = null;
    target.ll_fit_goods_detail = null;
    target.ll_top_fit_car_goods_detail = null;
    target.ll_size_par_layout = null;
    target.ll_top_car_gd = null;
    target.tv_fit_goods_detail = null;
    target.tv_goods_name_agd = null;
    target.tv_jfcode_agd = null;
    target.tv_price_agd = null;
    target.tv_cPrice_agd = null;
    target.tv_first_type_agd = null;
    target.tv_second_type_agd = null;
    target.view = null;
    target.view_state_goods_detail = null;
    target.tv_brand_name_agd = null;
    target.tv_size_agd = null;
    target.rcv_fit_cart_list_agd = null;
    target.tv_specification = null;
    target.tv_figure = null;
    target.tv_speed_level = null;
    target.tv_explosion_proof = null;
    target.tv_load_index = null;
    target.tv_description = null;
  }
}
