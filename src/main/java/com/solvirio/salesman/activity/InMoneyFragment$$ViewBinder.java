/*
 * Connects InMoneyFragment's annotated view fields to the views in its layout. bind looks up each
 * id in source through the Finder and assigns it to the matching field on target. The two TextView
 * fields go through castView first. unbind sets the same fields back to null so the target no
 * longer holds the views.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * The T bound lets bind and unbind write the package-private fields of InMoneyFragment, or of any
 * subclass, directly.
 */
public class InMoneyFragment$$ViewBinder<T extends InMoneyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so every view listed here must exist in the layout.
        view = finder.findRequiredView(source, R.id.title_left, "field \'title_left\'");
        target.title_left = view;
        view = finder.findRequiredView(source, R.id.title_right, "field \'title_right\'");
        target.title_right = view;
        view = finder.findRequiredView(source, R.id.money_txt, "field \'money_txt\'");
        // castView converts the found View to the field's TextView type, and the quoted field name
        // is used in the error if the cast fails.
        target.money_txt = finder.castView(view, R.id.money_txt, "field \'money_txt\'");
        view = finder.findRequiredView(source, R.id.table_ll, "field \'table_ll\'");
        target.table_ll = view;
        view = finder.findRequiredView(source, R.id.clear_btn, "field \'clear_btn\'");
        target.clear_btn = view;
        view = finder.findRequiredView(source, R.id.wx_scan, "field \'wx_scan\'");
        target.wx_scan = view;
        view = finder.findRequiredView(source, R.id.go_get_money, "field \'go_get_money\'");
        target.go_get_money = view;
        view = finder.findRequiredView(source, R.id.info_ll, "field \'info_ll\'");
        target.info_ll = view;
        view = finder.findRequiredView(source, R.id.info_u, "field \'info_u\'");
        target.info_u = view;
        view = finder.findRequiredView(source, R.id.info_txt, "field \'info_txt\'");
        target.info_txt = finder.castView(view, R.id.info_txt, "field \'info_txt\'");
        view = finder.findRequiredView(source, R.id.default_ll, "field \'default_ll\'");
        target.default_ll = view;
        view = finder.findRequiredView(source, R.id.lepos_ll, "field \'lepos_ll\'");
        target.lepos_ll = view;
        view = finder.findRequiredView(source, R.id.alipay_scan_lepos, "field \'alipay_scan_lepos\'");
        target.alipay_scan_lepos = view;
        view = finder.findRequiredView(source, R.id.wx_scan_lepos, "field \'wx_scan_lepos\'");
        target.wx_scan_lepos = view;
        view = finder.findRequiredView(source, R.id.dae_lepos, "field \'dae_lepos\'");
        target.dae_lepos = view;
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the same order bind sets them; a new field added to bind should also
        // be cleared here.
        target.title_left = null;
        target.title_right = null;
        target.money_txt = null;
        target.table_ll = null;
        target.clear_btn = null;
        target.wx_scan = null;
        target.go_get_money = null;
        target.info_ll = null;
        target.info_u = null;
        target.info_txt = null;
        target.default_ll = null;
        target.lepos_ll = null;
        target.alipay_scan_lepos = null;
        target.wx_scan_lepos = null;
        target.dae_lepos = null;
    }
}
