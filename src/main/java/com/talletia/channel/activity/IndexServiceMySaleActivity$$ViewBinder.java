/*
 * Binds the sale-summary screen's views to the fields of an IndexServiceMySaleActivity target, and
 * clears them again. bind looks up eleven views by id in source, casts each one to its field's
 * type and stores it on the target. unbind sets the same eleven fields to null, so the target
 * holds no views afterwards. bind must run before the activity reads any of these fields, and
 * unbind only after the activity is done with them.
 */
package com.talletia.channel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class IndexServiceMySaleActivity$$ViewBinder<T extends IndexServiceMySaleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source and names the field in its
        // message. A layout that lacks any of these views therefore fails at bind time, not later
        // with a null field.
        view = finder.findRequiredView(source, R.id.arc_view, "field 'arc_view'");
        target.arc_view = finder.castView(view, R.id.arc_view, "field 'arc_view'");
        view = finder.findRequiredView(source, R.id.ll_year_sale, "field 'll_year_sale'");
        target.ll_year_sale = finder.castView(view, R.id.ll_year_sale, "field 'll_year_sale'");
        view = finder.findRequiredView(source, R.id.ll_month_sale, "field 'll_month_sale'");
        target.ll_month_sale = finder.castView(view, R.id.ll_month_sale, "field 'll_month_sale'");
        // The two view_ fields take the found View without a cast, so they accept any view type.
        // The other fields go through castView, which fails if the view is not of the field's
        // type.
        view = finder.findRequiredView(source, R.id.view_year_sale, "field 'view_year_sale'");
        target.view_year_sale = view;
        view = finder.findRequiredView(source, R.id.view_month_sale, "field 'view_month_sale'");
        target.view_month_sale = view;
        view = finder.findRequiredView(source, R.id.tv_year_sale, "field 'tv_year_sale'");
        target.tv_year_sale = finder.castView(view, R.id.tv_year_sale, "field 'tv_year_sale'");
        view = finder.findRequiredView(source, R.id.tv_month_sale, "field 'tv_month_sale'");
        target.tv_month_sale = finder.castView(view, R.id.tv_month_sale, "field 'tv_month_sale'");
        view = finder.findRequiredView(source, R.id.tv_money_sale, "field 'tv_money_sale'");
        target.tv_money_sale = finder.castView(view, R.id.tv_money_sale, "field 'tv_money_sale'");
        view = finder.findRequiredView(source, R.id.rcv_arv_type_sale, "field 'rcv_arv_type_sale'");
        target.rcv_arv_type_sale = finder.castView(view, R.id.rcv_arv_type_sale, "field 'rcv_arv_type_sale'");
        view = finder.findRequiredView(source, R.id.rcv_report_sale, "field 'rcv_report_sale'");
        target.rcv_report_sale = finder.castView(view, R.id.rcv_report_sale, "field 'rcv_report_sale'");
        view = finder.findRequiredView(source, R.id.sv_scroll_sale, "field 'sv_scroll_sale'");
        target.sv_scroll_sale = finder.castView(view, R.id.sv_scroll_sale, "field 'sv_scroll_sale'");
    }

    @Override
    public void unbind(T target) {
        target.arc_view = null;
        target.ll_year_sale = null;
        target.ll_month_sale = null;
        target.view_year_sale = null;
        target.view_month_sale = null;
        target.tv_year_sale = null;
        target.tv_month_sale = null;
        target.tv_money_sale = null;
        target.rcv_arv_type_sale = null;
        target.rcv_report_sale = null;
        target.sv_scroll_sale = null;
    }
}
