/*
 * Binds and releases the five views of the stock search screen for ButterKnife. bind finds each
 * view by id in the source, casts it to its field type and stores it on the target; the list view
 * is cast to the custom MyPullToRefreshView. unbind sets the same five fields to null.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class StockSearchActivity$$ViewBinder<T extends com.talletia.channel.activity.StockSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, with the given field description in its message, when the id is
        // not in the layout, so the binding never leaves a field unset.
        view = (View) finder.findRequiredView(source, R.id.et_search_stock, "field 'et_search_stock'");
        target.et_search_stock = (EditText) finder.castView(view, R.id.et_search_stock, "field 'et_search_stock'");
        view = (View) finder.findRequiredView(source, R.id.ll_date_layout_stock, "field 'll_date_layout_stock'");
        target.ll_date_layout_stock = (LinearLayout) finder.castView(view, R.id.ll_date_layout_stock, "field 'll_date_layout_stock'");
        view = (View) finder.findRequiredView(source, R.id.lv_date_stock, "field 'lv_date_stock'");
        target.lv_date_stock = (MyPullToRefreshView) finder.castView(view, R.id.lv_date_stock, "field 'lv_date_stock'");
        view = (View) finder.findRequiredView(source, R.id.ll_sort_ass, "field 'll_sort_ass'");
        target.ll_sort_ass = (LinearLayout) finder.castView(view, R.id.ll_sort_ass, "field 'll_sort_ass'");
        view = (View) finder.findRequiredView(source, R.id.iv_sort_flag_ass, "field 'iv_sort_flag_ass'");
        target.iv_sort_flag_ass = (ImageView) finder.castView(view, R.id.iv_sort_flag_ass, "field 'iv_sort_flag_ass'");
    }

    @Override
    public void unbind(T target) {
        // Releases every view that bind stored, in the same set and order.
        target.et_search_stock = null;
        target.ll_date_layout_stock = null;
        target.lv_date_stock = null;
        target.ll_sort_ass = null;
        target.iv_sort_flag_ass = null;
    }
}
