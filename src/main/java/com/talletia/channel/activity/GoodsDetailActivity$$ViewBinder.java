/*
 * Connects GoodsDetailActivity's view fields to the views of its inflated layout, then later
 * releases them. bind looks up each id in the source through the supplied finder, casts the view
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. bind needs the layout to be in place already, and the fields hold views only between the
 * two calls.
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
 * The type bound lets this binder fill any subclass of GoodsDetailActivity, because it only writes
 * fields declared on that class.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If an id is missing from the source, findRequiredView fails and
   * names the field from its description string, so a layout that drops or renames one of these
   * ids stops the whole bind instead of leaving a null field. The cast step likewise reports the
   * field when a view has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It shares its name with the target field bound to
    // R.id.view, but it is a separate variable.
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_goods_detail_back, "field 'img_goods_detail_back'");
    target.img_goods_detail_back = (ImageView) finder.castView(view, R.id.img_goods_detail_back, "field 'img_goods_detail_back'");
    view = (View) finder.findRequiredView(source, R.id.iv_fit_flag_goods_detail, "field 'iv_fit_flag_goods_detail'");
    target.iv_fit_flag_goods_detail = (ImageView) finder.castView(view, R.id.iv_fit_flag_goods_detail, "field 'iv_fit_flag_goods_detail'");
    view = (View) finder.findRequiredView(source, R.id.banner_goods_detail, "field 'banner_goods_detail'");
    target.banner_goods_detail = (Banner) finder.castView(view, R.id.banner_goods_detail, "field 'banner_goods_detail'");
    view = (View) finder.findRequiredView(source, R.id.ysv_scroll_goods_detail, "field 'ysv_scroll_goods_detail'");
    target.ysv_scroll_goods_detail = (YScrollView) finder.castView(view, R.id.ysv_scroll_goods_detail, "field 'ysv_scroll_goods_detail'");
    view = (View) finder.findRequiredView(source, R.id.ll_fit_cat_goods_detail, "field 'll_fit_cat_goods_detail'");
    target.ll_fit_cat_goods_detail = (LinearLayout) finder.castView(view, R.id.ll_fit_cat_goods_detail, "field 'll_fit_cat_goods_detail'");
    view = (View) finder.findRequiredView(source, R.id.ll_fit_goods_detail, "field 'll_fit_goods_detail'");
    target.ll_fit_goods_detail = (LinearLayout) finder.castView(view, R.id.ll_fit_goods_detail, "field 'll_fit_goods_detail'");
    view = (View) finder.findRequiredView(source, R.id.ll_top_fit_car_goods_detail, "field 'll_top_fit_car_goods_detail'");
    target.ll_top_fit_car_goods_detail = (LinearLayout) finder.castView(view, R.id.ll_top_fit_car_goods_detail, "field 'll_top_fit_car_goods_detail'");
    view = (View) finder.findRequiredView(source, R.id.ll_top_car_gd, "field 'll_top_car_gd'");
    target.ll_top_car_gd = (LinearLayout) finder.castView(view, R.id.ll_top_car_gd, "field 'll_top_car_gd'");
    view = (View) finder.findRequiredView(source, R.id.tv_ll_layout, "field 'tv_ll_layout'");
    target.tv_ll_layout = (LinearLayout) finder.castView(view, R.id.tv_ll_layout, "field 'tv_ll_layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_fit_goods_detail, "field 'tv_fit_goods_detail'");
    target.tv_fit_goods_detail = (TextView) finder.castView(view, R.id.tv_fit_goods_detail, "field 'tv_fit_goods_detail'");
    view = (View) finder.findRequiredView(source, R.id.tv_goods_name_agd, "field 'tv_goods_name_agd'");
    target.tv_goods_name_agd = (TextView) finder.castView(view, R.id.tv_goods_name_agd, "field 'tv_goods_name_agd'");
    view = (View) finder.findRequiredView(source, R.id.tv_jfcode_agd, "field 'tv_jfcode_agd'");
    target.tv_jfcode_agd = (TextView) finder.castView(view, R.id.tv_jfcode_agd, "field 'tv_jfcode_agd'");
    view = (View) finder.findRequiredView(source, R.id.tv_price_agd, "field 'tv_price_agd'");
    target.tv_price_agd = (TextView) finder.castView(view, R.id.tv_price_agd, "field 'tv_price_agd'");
    view = (View) finder.findRequiredView(source, R.id.tv_cPrice_agd, "field 'tv_cPrice_agd'");
    target.tv_cPrice_agd = (TextView) finder.castView(view, R.id.tv_cPrice_agd, "field 'tv_cPrice_agd'");
    view = (View) finder.findRequiredView(source, R.id.tv_first_type_agd, "field 'tv_first_type_agd'");
    target.tv_first_type_agd = (TextView) finder.castView(view, R.id.tv_first_type_agd, "field 'tv_first_type_agd'");
    view = (View) finder.findRequiredView(source, R.id.tv_second_type_agd, "field 'tv_second_type_agd'");
    target.tv_second_type_agd = (TextView) finder.castView(view, R.id.tv_second_type_agd, "field 'tv_second_type_agd'");
    // The id named view is stored in the RelativeLayout field of the same name, which the activity
    // shows and hides as the fit-car list container.
    view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = (RelativeLayout) finder.castView(view, R.id.view, "field 'view'");
    view = (View) finder.findRequiredView(source, R.id.view_state_goods_detail, "field 'view_state_goods_detail'");
    // No cast is needed here because the field is declared as plain View, so any view type under
    // this id is accepted.
    target.view_state_goods_detail = view;
    view = (View) finder.findRequiredView(source, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
    target.tv_brand_name_agd = (TextView) finder.castView(view, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
    view = (View) finder.findRequiredView(source, R.id.tv_size_agd, "field 'tv_size_agd'");
    target.tv_size_agd = (TextView) finder.castView(view, R.id.tv_size_agd, "field 'tv_size_agd'");
    view = (View) finder.findRequiredView(source, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
    // This is the list that setAdapterFitCar in the activity later fills with models grouped by
    // brand.
    target.rcv_fit_cart_list_agd = (RecyclerView) finder.castView(view, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
  }

  /**
   * Clears each of the 21 fields that bind assigned, in the same order. ButterKnife.unbind in the
   * activity's onDestroy reaches this method, so after that point every bound field reads null.
   */
  @Override
  public void unbind(T target) {
    target.img_goods_detail_back = null;
    target.iv_fit_flag_goods_detail = null;
    target.banner_goods_detail = null;
    target.ysv_scroll_goods_detail = null;
    target.ll_fit_cat_goods_detail = null;
    target.ll_fit_goods_detail = null;
    target.ll_top_fit_car_goods_detail = null;
    target.ll_top_car_gd = null;
    target.tv_ll_layout = null;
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
  }
}
