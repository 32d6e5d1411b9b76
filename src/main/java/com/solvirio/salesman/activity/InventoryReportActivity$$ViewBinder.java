/*
 * Binds nine views of the inventory-report screen to the activity's fields and releases them. bind
 * finds each view by id in the source, casts it to the field type and assigns it; unbind sets
 * every one of those fields back to null.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.ScrollerListView;

public class InventoryReportActivity$$ViewBinder<T extends InventoryReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails if the view is absent or has another type, and the quoted field name
        // appears in that error.
        view = finder.findRequiredView(source, R.id.rl_back_salesman, "field 'rl_back_salesman'");
        target.rl_back_salesman = (RelativeLayout) finder.castView(view, R.id.rl_back_salesman, "field 'rl_back_salesman'");
        view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt'");
        target.title_right_txt = (TextView) finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
        view = finder.findRequiredView(source, R.id.tv_tip_inventory_report, "field 'tv_tip_inventory_report'");
        target.tv_tip_inventory_report = (TextView) finder.castView(view, R.id.tv_tip_inventory_report, "field 'tv_tip_inventory_report'");
        view = finder.findRequiredView(source, R.id.tv_all_money_inventory, "field 'tv_all_money_inventory'");
        target.tv_all_money_inventory = (TextView) finder.castView(view, R.id.tv_all_money_inventory, "field 'tv_all_money_inventory'");
        view = finder.findRequiredView(source, R.id.tv_all_num_inventory, "field 'tv_all_num_inventory'");
        target.tv_all_num_inventory = (TextView) finder.castView(view, R.id.tv_all_num_inventory, "field 'tv_all_num_inventory'");
        view = finder.findRequiredView(source, R.id.line_head, "field 'line_head'");
        target.line_head = (LinearLayout) finder.castView(view, R.id.line_head, "field 'line_head'");
        view = finder.findRequiredView(source, R.id.line_footer, "field 'line_footer'");
        target.line_footer = (LinearLayout) finder.castView(view, R.id.line_footer, "field 'line_footer'");
        // The id and the field name differ here: the view with id view_empty_ll fills
        // ll_system_message_not, so the error text names the field rather than the id.
        view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'll_system_message_not'");
        target.ll_system_message_not = (LinearLayout) finder.castView(view, R.id.view_empty_ll, "field 'll_system_message_not'");
        // Likewise, the list view with id slv_list_foc is stored in slv_list_report.
        view = finder.findRequiredView(source, R.id.slv_list_foc, "field 'slv_list_report'");
        target.slv_list_report = (ScrollerListView) finder.castView(view, R.id.slv_list_foc, "field 'slv_list_report'");
    }

    @Override
    public void unbind(T target) {
        // Must stay in step with bind, clearing each field it assigned so the activity's views are
        // not held after unbinding.
        target.rl_back_salesman = null;
        target.title_right_txt = null;
        target.tv_tip_inventory_report = null;
        target.tv_all_money_inventory = null;
        target.tv_all_num_inventory = null;
        target.line_head = null;
        target.line_footer = null;
        target.ll_system_message_not = null;
        target.slv_list_report = null;
    }
}
