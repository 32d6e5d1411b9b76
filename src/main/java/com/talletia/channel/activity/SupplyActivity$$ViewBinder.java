/*
 * Binds SupplyActivity's annotated view fields for ButterKnife. bind looks up each view by
 * resource id in source, casts it to the field's declared type and stores it on target. unbind
 * nulls every field that bind assigned, so the activity keeps no view references afterward. The
 * two methods must stay in step: a binding added to the activity needs both a lookup here and a
 * reset in unbind.
 */
package com.talletia.channel.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

/**
 * Bounded by SupplyActivity, so a subclass of the activity can reuse this binder for the fields it
 * inherits.
 */
public class SupplyActivity$$ViewBinder<T extends SupplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup; each found view is cast and stored on target
        // before the next lookup overwrites it.
        View view;
        // findRequiredView fails rather than returning null when the id is absent from source, and
        // the quoted text names the field in that error. castView reports a view of the wrong
        // class in the same way.
        view = (View) finder.findRequiredView(source, R.id.rcv_type_supply2, "field 'rcv_type_supply2'");
        target.rcv_type_supply2 = (RecyclerView) finder.castView(view, R.id.rcv_type_supply2, "field 'rcv_type_supply2'");

        view = (View) finder.findRequiredView(source, R.id.ll_supply_data_supply2, "field 'll_supply_data_supply2'");
        target.ll_supply_data_supply2 = (LinearLayout) finder.castView(view, R.id.ll_supply_data_supply2, "field 'll_supply_data_supply2'");

        view = (View) finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
        target.line_head = (LinearLayout) finder.castView(view, R.id.line_head, "field 'line_head'");

        // Stored as the custom ScrollerListView, because the activity registers for its
        // pull-to-refresh and load-more callbacks.
        view = (View) finder.findRequiredView(source, R.id.slv_supply_list_s2, "field 'slv_supply_list_s2'");
        target.slv_supply_list_s2 = (ScrollerListView) finder.castView(view, R.id.slv_supply_list_s2, "field 'slv_supply_list_s2'");

        view = (View) finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
        target.line_footer = (LinearLayout) finder.castView(view, R.id.line_footer, "field 'line_footer'");

        // Here the layout id and the field name differ: the view_empty_ll view is stored as
        // ll_system_message_not, and the error text uses the field name.
        view = (View) finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
        target.ll_system_message_not = (LinearLayout) finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");

        view = (View) finder.findRequiredView(source, R.id.ll_filter_supply, "field 'll_filter_supply'");
        target.ll_filter_supply = (LinearLayout) finder.castView(view, R.id.ll_filter_supply, "field 'll_filter_supply'");

        // Cast to DrawerLayout because SupplyActivity calls its lock, open and close methods.
        view = (View) finder.findRequiredView(source, R.id.drawer_supply, "field 'drawer_supply'");
        target.drawer_supply = (DrawerLayout) finder.castView(view, R.id.drawer_supply, "field 'drawer_supply'");

        view = (View) finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
        target.title_left = (LinearLayout) finder.castView(view, R.id.title_left, "field 'title_left'");

        view = (View) finder.findRequiredView(source, R.id.ll_car_info_model, "field 'll_car_info_model'");
        target.ll_car_info_model = (LinearLayout) finder.castView(view, R.id.ll_car_info_model, "field 'll_car_info_model'");

        view = (View) finder.findRequiredView(source, R.id.iv_car_brand_logo_model, "field 'iv_car_brand_logo_model'");
        target.iv_car_brand_logo_model = (ImageView) finder.castView(view, R.id.iv_car_brand_logo_model, "field 'iv_car_brand_logo_model'");

        view = (View) finder.findRequiredView(source, R.id.tv_car_info_model, "field 'tv_car_info_model'");
        target.tv_car_info_model = (TextView) finder.castView(view, R.id.tv_car_info_model, "field 'tv_car_info_model'");

        view = (View) finder.findRequiredView(source, R.id.tv_reset_sf, "field 'tv_reset_sf'");
        target.tv_reset_sf = (TextView) finder.castView(view, R.id.tv_reset_sf, "field 'tv_reset_sf'");

        view = (View) finder.findRequiredView(source, R.id.tv_ok_sf, "field 'tv_ok_sf'");
        target.tv_ok_sf = (TextView) finder.castView(view, R.id.tv_ok_sf, "field 'tv_ok_sf'");

        // The activity gives this RecyclerView and the two that follow their adapters only later,
        // while it handles server responses. Binding just stores the views.
        view = (View) finder.findRequiredView(source, R.id.rcv_filter_data_supply, "field 'rcv_filter_data_supply'");
        target.rcv_filter_data_supply = (RecyclerView) finder.castView(view, R.id.rcv_filter_data_supply, "field 'rcv_filter_data_supply'");

        view = (View) finder.findRequiredView(source, R.id.rcv_more_model_supply, "field 'rcv_more_model_supply'");
        target.rcv_more_model_supply = (RecyclerView) finder.castView(view, R.id.rcv_more_model_supply, "field 'rcv_more_model_supply'");

        view = (View) finder.findRequiredView(source, R.id.rcv_production_year_supply, "field 'rcv_production_year_supply'");
        target.rcv_production_year_supply = (RecyclerView) finder.castView(view, R.id.rcv_production_year_supply, "field 'rcv_production_year_supply'");

        view = (View) finder.findRequiredView(source, R.id.ll_more_model_supply, "field 'll_more_model_supply'");
        target.ll_more_model_supply = (LinearLayout) finder.castView(view, R.id.ll_more_model_supply, "field 'll_more_model_supply'");

        view = (View) finder.findRequiredView(source, R.id.iv_more_model_supply, "field 'iv_more_model_supply'");
        target.iv_more_model_supply = (ImageView) finder.castView(view, R.id.iv_more_model_supply, "field 'iv_more_model_supply'");

        view = (View) finder.findRequiredView(source, R.id.ll_production_year_supply, "field 'll_production_year_supply'");
        target.ll_production_year_supply = (LinearLayout) finder.castView(view, R.id.ll_production_year_supply, "field 'll_production_year_supply'");

        view = (View) finder.findRequiredView(source, R.id.iv_production_year_supply, "field 'iv_production_year_supply'");
        target.iv_production_year_supply = (ImageView) finder.castView(view, R.id.iv_production_year_supply, "field 'iv_production_year_supply'");
    }

    /**
     * Runs when the binding is released. It clears only the fields and leaves the views and their
     * listeners as they are.
     */
    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, in the same order, so the activity drops
        // its references to the layout's views.
        target.rcv_type_supply2 = null;
        target.ll_supply_data_supply2 = null;
        target.line_head = null;
        target.slv_supply_list_s2 = null;
        target.line_footer = null;
        target.ll_system_message_not = null;
        target.ll_filter_supply = null;
        target.drawer_supply = null;
        target.title_left = null;
        target.ll_car_info_model = null;
        target.iv_car_brand_logo_model = null;
        target.tv_car_info_model = null;
        target.tv_reset_sf = null;
        target.tv_ok_sf = null;
        target.rcv_filter_data_supply = null;

        // The filter-drawer views that bind handles last are also reset last.
        target.rcv_more_model_supply = null;
        target.rcv_production_year_supply = null;
        target.ll_more_model_supply = null;
        target.iv_more_model_supply = null;
        target.ll_production_year_supply = null;
        target.iv_production_year_supply = null;
    }
}
