/*
 * Binds the shop cart activity's annotated fields to views in its inflated layout, and releases
 * them again. bind looks up each id in source through the finder and stores the view on target. It
 * uses castView for the fields typed as ListView, ImageView, FrameLayout and TextView. unbind sets
 * the same twelve fields back to null, so it belongs after bind, and the fields read as null until
 * the next bind.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ShopCartActivity2$$ViewBinder<T extends ShopCartActivity2> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws when an id is not found, so a layout lacking any of these ids stops
     * binding at that view. The description string names the field in that error.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.h_line, "field 'h_line'");
        target.h_line = view;

        view = (View) finder.findRequiredView(source, R.id.car_topbar, "field 'car_topbar'");
        target.car_topbar = view;

        view = (View) finder.findRequiredView(source, R.id.clear_items_btn, "field 'clear_items_btn'");
        target.clear_items_btn = view;

        view = (View) finder.findRequiredView(source, R.id.all_items_btn, "field 'all_items_btn'");
        target.all_items_btn = view;

        // Typed fields go through castView, which casts the found view to the field's type and
        // reports the field name if the view has a different class.
        view = finder.findRequiredView(source, R.id.supply_cartlist, "field 'listview'");
        target.listview = finder.castView(view, R.id.supply_cartlist, "field 'listview'");

        view = finder.findRequiredView(source, R.id.all_select_img, "field 'selectImg'");
        target.selectImg = finder.castView(view, R.id.all_select_img, "field 'selectImg'");

        view = (View) finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'");
        target.errorTxt = view;

        view = (View) finder.findRequiredView(source, R.id.as_shop_cart, "field 'as_shop_cart'");
        target.as_shop_cart = view;

        view = finder.findRequiredView(source, R.id.anilayout, "field 'anilayout'");
        target.anilayout = finder.castView(view, R.id.anilayout, "field 'anilayout'");

        view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'cart_price'");
        target.cart_price = finder.castView(view, R.id.shopcart_allprice, "field 'cart_price'");

        view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'cart_count'");
        target.cart_count = finder.castView(view, R.id.shopcart_allcount, "field 'cart_count'");

        view = (View) finder.findRequiredView(source, R.id.focus_info, "field 'focus_info'");
        target.focus_info = view;
    }

    /**
     * Clears every field that bind set, so the activity no longer holds references to its views.
     */
    public void unbind(T target) {
        target.h_line = null;
        target.car_topbar = null;
        target.clear_items_btn = null;
        target.all_items_btn = null;

        target.listview = null;
        target.selectImg = null;

        target.errorTxt = null;
        target.as_shop_cart = null;
        target.anilayout = null;
        target.cart_price = null;
        target.cart_count = null;
        target.focus_info = null;
    }
}
