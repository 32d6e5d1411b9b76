/*
 * Copies view references from a layout into the twelve package-visible view fields of an
 * LCustomerMapActivity, and later clears them. bind looks up each id through the Finder on the
 * given source, casts the view to the field's declared type and assigns it. unbind sets the same
 * twelve fields to null. bind must run before the activity reads any of these fields, and after
 * unbind every one of them holds null.
 */
package com.solvirio.salesman.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.solvirio.salesman.R;

public class LCustomerMapActivity$$ViewBinder<T extends LCustomerMapActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * The Finder decides where ids are looked up, so the same code serves any source it supports.
     * findRequiredView fails on an absent id instead of returning null, and the quoted field
     * description names the field in that failure. castView then converts the view to the field's
     * type, so a layout whose view has another class fails here instead of at first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines below handles exactly one
        // field.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back_acm, "field 'iv_back_acm'");
        target.iv_back_acm = finder.castView(view, R.id.iv_back_acm, "field 'iv_back_acm'");

        view = finder.findRequiredView(source, R.id.rv_layout, "field 'rv_layout'");
        target.rv_layout = finder.castView(view, R.id.rv_layout, "field 'rv_layout'");

        view = finder.findRequiredView(source, R.id.et_search_merchant_acm, "field 'et_search_merchant_acm'");
        target.et_search_merchant_acm = finder.castView(view, R.id.et_search_merchant_acm, "field 'et_search_merchant_acm'");

        view = finder.findRequiredView(source, R.id.rl_customer_detail_acm, "field 'rl_customer_detail_acm'");
        target.rl_customer_detail_acm = finder.castView(view, R.id.rl_customer_detail_acm, "field 'rl_customer_detail_acm'");

        view = finder.findRequiredView(source, R.id.iv_customer_img_acm, "field 'iv_customer_img_acm'");
        target.iv_customer_img_acm = finder.castView(view, R.id.iv_customer_img_acm, "field 'iv_customer_img_acm'");

        view = finder.findRequiredView(source, R.id.iv_dismiss_customer_acm, "field 'iv_dismiss_customer_acm'");
        target.iv_dismiss_customer_acm = finder.castView(view, R.id.iv_dismiss_customer_acm, "field 'iv_dismiss_customer_acm'");

        view = finder.findRequiredView(source, R.id.tv_customer_name_acm, "field 'tv_customer_name_acm'");
        target.tv_customer_name_acm = finder.castView(view, R.id.tv_customer_name_acm, "field 'tv_customer_name_acm'");

        view = finder.findRequiredView(source, R.id.tv_customer_address_acm, "field 'tv_customer_address_acm'");
        target.tv_customer_address_acm = finder.castView(view, R.id.tv_customer_address_acm, "field 'tv_customer_address_acm'");

        view = finder.findRequiredView(source, R.id.tv_customer_phone_acm, "field 'tv_customer_phone_acm'");
        target.tv_customer_phone_acm = finder.castView(view, R.id.tv_customer_phone_acm, "field 'tv_customer_phone_acm'");

        view = finder.findRequiredView(source, R.id.tv_see_road_acm, "field 'tv_see_road_acm'");
        target.tv_see_road_acm = finder.castView(view, R.id.tv_see_road_acm, "field 'tv_see_road_acm'");

        view = finder.findRequiredView(source, R.id.telManTiv, "field 'telManTiv'");
        target.telManTiv = finder.castView(view, R.id.telManTiv, "field 'telManTiv'");

        // map_acm must be bound here because the activity forwards onResume, onPause and onDestroy
        // to it and builds its map from it in initView.
        view = finder.findRequiredView(source, R.id.map_acm, "field 'map_acm'");
        target.map_acm = finder.castView(view, R.id.map_acm, "field 'map_acm'");
    }

    /**
     * Drops each reference that bind set, in the same field order. Only the fields are touched,
     * not the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.iv_back_acm = null;
        target.rv_layout = null;
        target.et_search_merchant_acm = null;
        target.rl_customer_detail_acm = null;
        target.iv_customer_img_acm = null;
        target.iv_dismiss_customer_acm = null;
        target.tv_customer_name_acm = null;
        target.tv_customer_address_acm = null;
        target.tv_customer_phone_acm = null;
        target.tv_see_road_acm = null;
        target.telManTiv = null;
        target.map_acm = null;
    }
}
