/*
 * Wires the goods detail screen's layout views into the activity's fields and clears them again.
 * bind looks up each id in the given source through the Finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same 21 fields back to null.
 * ButterKnife.bind and ButterKnife.unbind in the activity reach these two methods, so any field
 * added to or removed from the activity must be added to or removed from both methods here, with
 * the same id and description.
 */
package com.talletia.channel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, because it only
 * touches fields declared on the activity.
 */
public class GoodsDetailActivity2$$ViewBinder<T extends GoodsDetailActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field description when the id
   * is not in source. A layout that lacks any of these ids stops binding at that point, and the
   * later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all lookups. The cast that follows each lookup uses the value before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.img_goods_detail_back, "field 'img_goods_detail_back'");
    // castView converts to the type of the field being assigned. A layout element of the wrong
    // class fails here instead of later, where the field is used.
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
    view = finder.findRequiredView(source, R.id.tv_self_operated, "field 'tv_self_operated'");
    target.tv_self_operated = finder.castView(view, R.id.tv_self_operated, "field 'tv_self_operated'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.view_state_goods_detail, "field 'view_state_goods_detail'");
    // This field's type is plain View, so the found view is stored without a cast.
    target.view_state_goods_detail = view;
    view = finder.findRequiredView(source, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
    target.tv_brand_name_agd = finder.castView(view, R.id.tv_brand_name_agd, "field 'tv_brand_name_agd'");
    view = finder.findRequiredView(source, R.id.tv_size_agd, "field 'tv_size_agd'");
    target.tv_size_agd = finder.castView(view, R.id.tv_size_agd, "field 'tv_size_agd'");
    view = finder.findRequiredView(source, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
    target.rcv_fit_cart_list_agd = finder.castView(view, R.id.rcv_fit_cart_list_agd, "field 'rcv_fit_cart_list_agd'");
  }

  /**
   * Drops every reference that bind set, so the destroyed activity no longer holds its views. Any
   * field read after this returns null.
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
    target.tv_fit_goods_detail = null;
    target.tv_goods_name_agd = null;
    target.tv_jfcode_agd = null;
    target.tv_price_agd = null;
    target.tv_cPrice_agd = null;
    target.tv_first_type_agd = null;
    target.tv_second_type_agd = null;
    target.tv_self_operated = null;
    target.view = null;
    target.view_state_goods_detail = null;
    target.tv_brand_name_agd = null;
    target.tv_size_agd = null;
    target.rcv_fit_cart_list_agd = null;
  }
}
