/*
 * Connects the views of SupplyActivity's layout to its fields for ButterKnife: bind looks up each
 * view by its resource id in the source and stores it, casting where the field has a narrower type
 * than View, and unbind clears the same fields again. The ids and field names here must match the
 * @Bind annotations on SupplyActivity, so renaming a field or an id means changing both places.
 */
package com.drarilor.business.supply;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * Generic over subclasses of SupplyActivity, so the same binder can fill these fields on a
 * subclass instance.
 */
public class SupplyActivity$$ViewBinder<T extends SupplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required: findRequiredView fails with the quoted field description when the id
    // is not found in the source, so a layout without any one of these ids stops binding there.
    view = finder.findRequiredView(source, R.id.supply_list, "field 'listview'");
    // castView converts the found View to the field's declared type, here the pull-to-refresh
    // list, and also fails with the description when the view has another type.
    target.listview = finder.castView(view, R.id.supply_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.supply_type_btn, "field 'supply_type_btn'");
    target.supply_type_btn = finder.castView(view, R.id.supply_type_btn, "field 'supply_type_btn'");
    view = finder.findRequiredView(source, R.id.supply_type_txt, "field 'supply_type_txt'");
    target.supply_type_txt = finder.castView(view, R.id.supply_type_txt, "field 'supply_type_txt'");
    view = finder.findRequiredView(source, R.id.supply_type_img, "field 'supply_type_img'");
    target.supply_type_img = finder.castView(view, R.id.supply_type_img, "field 'supply_type_img'");
    view = finder.findRequiredView(source, R.id.supply_price_btn, "field 'supply_price_btn'");
    target.supply_price_btn = finder.castView(view, R.id.supply_price_btn, "field 'supply_price_btn'");
    view = finder.findRequiredView(source, R.id.supply_price_txt, "field 'supply_price_txt'");
    target.supply_price_txt = finder.castView(view, R.id.supply_price_txt, "field 'supply_price_txt'");
    view = finder.findRequiredView(source, R.id.supply_price_img, "field 'supply_price_img'");
    target.supply_price_img = finder.castView(view, R.id.supply_price_img, "field 'supply_price_img'");
    view = finder.findRequiredView(source, R.id.supply_sale_btn, "field 'supply_sale_btn'");
    target.supply_sale_btn = finder.castView(view, R.id.supply_sale_btn, "field 'supply_sale_btn'");
    view = finder.findRequiredView(source, R.id.supply_sale_txt, "field 'supply_sale_txt'");
    target.supply_sale_txt = finder.castView(view, R.id.supply_sale_txt, "field 'supply_sale_txt'");
    view = finder.findRequiredView(source, R.id.supply_sale_img, "field 'supply_sale_img'");
    target.supply_sale_img = finder.castView(view, R.id.supply_sale_img, "field 'supply_sale_img'");
    view = finder.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
    // Fields declared as plain View need no cast and are assigned directly.
    target.viewMaskBg = view;
    view = finder.findRequiredView(source, R.id.as_left, "field 'leftListView'");
    target.leftListView = finder.castView(view, R.id.as_left, "field 'leftListView'");
    view = finder.findRequiredView(source, R.id.as_right, "field 'rightListView'");
    target.rightListView = finder.castView(view, R.id.as_right, "field 'rightListView'");
    view = finder.findRequiredView(source, R.id.as_list_layout, "field 'list_layout'");
    target.list_layout = view;
    view = finder.findRequiredView(source, R.id.as_shop_cart, "field 'shopcart_layout'");
    target.shopcart_layout = view;
    view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
    target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");
    view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
    target.cart_price = finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");
    view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
    target.cart_count = finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = view;
    view = finder.findRequiredView(source, R.id.top_titlebar, "field 'top_titlebar'");
    // Lookups run strictly in this order, so a failure on an earlier view leaves every later
    // field, including this title bar, unset.
    target.top_titlebar = finder.castView(view, R.id.top_titlebar, "field 'top_titlebar'");
  }

  /**
   * Sets every field assigned in bind back to null, 21 in all, so the activity no longer holds the
   * view hierarchy after unbinding; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.supply_type_btn = null;
    target.supply_type_txt = null;
    target.supply_type_img = null;
    target.supply_price_btn = null;
    target.supply_price_txt = null;
    target.supply_price_img = null;
    target.supply_sale_btn = null;
    target.supply_sale_txt = null;
    target.supply_sale_img = null;
    target.viewMaskBg = null;
    target.leftListView = null;
    target.rightListView = null;
    target.list_layout = null;
    target.shopcart_layout = null;
    target.anilayout = null;
    target.cart_price = null;
    target.cart_count = null;
    target.iv_back = null;
    target.tv_search = null;
    target.top_titlebar = null;
  }
}
