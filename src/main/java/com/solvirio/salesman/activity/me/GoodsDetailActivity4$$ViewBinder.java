/*
 * Connects the goods-detail activity's layout to its view fields: bind looks up 27 views by
 * resource id in source and stores each in the matching field of the target activity, and unbind
 * clears those same 27 fields. ButterKnife.bind(this) in the activity's onCreate runs bind after
 * setContentView, and ButterKnife.unbind(this) in onDestroy runs unbind. Nothing is kept between
 * the two calls; the target holds all bound state.
 */
package com.solvirio.salesman.activity.me;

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
 * The type parameter accepts the activity or any subclass, and the fields written below must stay
 * non-private in GoodsDetailActivity4 because this class, in the same package, sets them directly.
 */
public class GoodsDetailActivity4$$ViewBinder<T extends GoodsDetailActivity4> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind; source is the activity, and finder resolves each id against it. If any
   * lookup or cast throws, the method stops there, so fields bound earlier stay set and later ones
   * remain null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to the cast that follows.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the inflated
    // layout, and the quoted text names the field so the failure shows which binding broke.
    view = finder.findRequiredView(source, R.id.img_goods_detail_back, "field 'img_goods_detail_back'");
    // castView converts to the declared field type (ImageView here) and fails with the same
    // description if the layout uses an incompatible widget class for this id.
    target.img_goods_detail_back = finder.castView(view, R.id.img_goods_detail_back, "field 'img_goods_detail_back'");
    view = finder.findRequiredView(source, R.id.iv_fit_flag_goods_detail, "field 'iv_fit_flag_goods_detail'");
    target.iv_fit_flag_goods_detail = finder.castView(view, R.id.iv_fit_flag_goods_detail, "field 'iv_fit_flag_goods_detail'");
    view = finder.findRequiredView(source, R.id.banner_goods_detail, "field 'banner_goods_detail'");
    target.banner_goods_detail = finder.castView(view, R.id.banner_goods_detail, "field 'banner_goods_detail'");
    view = finder.findRequiredView(source, R.id.ysv_scroll_goods_detail, "field 'ysv_scroll_goods_detail'");
    target.ysv_scroll_goods_detail = finder.castView(view, R.id.ysv_scroll_goods_detail, "field 'ysv_scroll_goods_detail'");
    view = finder.findRequiredView(source, R.id.ll_fit_cat_goods_detail, "field 'll_fit_cat_goods_detail'");
    target.ll_fit_cat_goods_detail = finder.castView(view, R.id.ll_fit_cat_goods_detail, "field 'll_fit_cat_goods_detail'");
    view = finder.findRequiredView(source, R.id.ll_fit_goods_detail, "field 'll_fit_goods_detail'");
    target.ll_fit_goods_detail = finder.castView(view, R.id.ll_fit_goods_detail, "field 'll_fit_goods_detail'");
    view = finder.findRequiredView(source, R.id.ll_top_fit_car_goods_detail, "field 'll_top_fit_car_goods_detail'");
    target.ll_top_fit_car_goods_detail = finder.castView(view, R.id.ll_top_fit_car_goods_detail, "field 'll_top_fit_car_goods_detail'");
    view = finder.findRequiredView(source, R.id.ll_size_par_layout, "field 'll_size_par_layout'");
    target.ll_size_par_layout = finder.castView(view, R.id.ll_size_par_layout, "field 'll_size_par_layout'");
    view = finder.findRequiredView(source, R.id.ll_top_car_gd, "field 'll_top_car_gd'");
    target.ll_top_car_gd = finder.castView(view, R.id.ll_top_car_gd, "field 'll_top_car_gd'");
    view = finder.findRequiredView(source, R.id.tv_fit_goods_detail, "field 'tv_fit_goods_detail'");
    target.tv_fit_goods_detail = finder.castView(view, R.id.tv_fit_goods_detail, "field 'tv_fit_goods_detail'");
    view = finder.findRequiredView(source, R.id.tv_goods_name_agd, "field 'tv_goods_name_agd'");
    target.tv_goods_name_agd = finder.castView(view, R.id.tv_goods_name_agd, "field 'tv_goods_name_agd'");
    view = finder.findRequiredView(source, R.id.tv_jfcode_agd, "field 'tv_jfcode_agd'");
    target.tv_jfcode_agd = finder.castView(view, R.id.tv_jfcode_agd, "field 'tv_jfcode_agd'");
    view = finder.findRequiredView(source, R.id.tv_price_agd, "field 'tv_price_agd'");
    target.tv_price_agd = finder.castView(view, R.id.tv_price_agd, "field 'tv_price_agd'");
    view = finder.findRequiredView(source, R.id.tv_cPrice_agd, "field 'tv_cPrice_agd'");
    target.tv_cPrice_agd = finder.castView(view, R.id.tv_cPrice_agd, "field 'tv_cPrice_agd'");
    view = finder.findRequiredView(source, R.id.tv_first_type_agd, "field 'tv_first_type_agd'");
    target.tv_first_type_agd = finder.castView(view, R.id.tv_first_type_agd, "field 'tv_first_type_agd'");
    view = finder.findRequiredView(source, R.id.tv_second_type_agd, "field 'tv_second_type_agd'");
    target.tv_second_type_agd = finder.castView(view, R.id.tv_second_type_agd, "field 'tv_second_type_agd'");
    // The target field named view is a RelativeLayout and shares its name with the local variable:
    // target.view is the activity's field, while the bare view is the lookup result.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
    // There is no castView here because view_state_goods_detail is declared as a plain View, so
    // the found view is assigned as it is.
    view = finder.findRequiredView(source, R.id.view_state_goods_detail, "field 'view_state_goods_detail'");
    target.view_state_goods_detail = view;
    view = finder.findRequiredView(source, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
    target.tv_brand_name_agd = finder.castView(view, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
    view = finder.findRequiredView(source, R.id.tv_size_agd, "field 'tv_size_agd'");
    target.tv_size_agd = finder.castView(view, R.id.tv_size_agd, "field 'tv_size_agd'");
    // The RecyclerView is only bound here; the activity sets its layout manager and adapter later,
    // once fit-model data arrives.
    view = finder.findRequiredView(source, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
    target.rcv_fit_cart_list_agd = finder.castView(view, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'tv_specification'");
    target.tv_specification = finder.castView(view, R.id.tv_specification, "field 'tv_specification'");
    view = finder.findRequiredView(source, R.id.tv_figure, "field 'tv_figure'");
    target.tv_figure = finder.castView(view, R.id.tv_figure, "field 'tv_figure'");
    view = finder.findRequiredView(source, R.id.tv_speed_level, "field 'tv_speed_level'");
    target.tv_speed_level = finder.castView(view, R.id.tv_speed_level, "field 'tv_speed_level'");
    view = finder.findRequiredView(source, R.id.tv_explosion_proof, "field 'tv_explosion_proof'");
    target.tv_explosion_proof = finder.castView(view, R.id.tv_explosion_proof, "field 'tv_explosion_proof'");
    view = finder.findRequiredView(source, R.id.tv_load_index, "field 'tv_load_index'");
    target.tv_load_index = finder.castView(view, R.id.tv_load_index, "field 'tv_load_index'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy; it drops the reference in every
   * field that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    // Once these are null, late callbacks in the activity can detect teardown; its network success
    // handler checks ll_fit_goods_detail for null before touching any view.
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
