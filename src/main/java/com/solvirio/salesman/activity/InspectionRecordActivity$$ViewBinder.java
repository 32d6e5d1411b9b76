/*
 * Wires six views of the inspection-record screen into the activity's fields and clears them
 * again. bind looks up each view by its resource id in the given source, casts it to the field's
 * type and assigns it; unbind sets the same fields back to null so the activity stops referencing
 * them.
 */
package com.solvirio.salesman.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class InspectionRecordActivity$$ViewBinder<T extends InspectionRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the source has no view with this id, and castView fails when
        // the view is not of the field's type; the quoted string names the field in that error.
        view = finder.findRequiredView(source, R.id.iv_back_avr, "field 'iv_back_avr'");
        target.iv_back_avr = (ImageView) finder.castView(view, R.id.iv_back_avr, "field 'iv_back_avr'");
        view = finder.findRequiredView(source, R.id.iv_add_record_avr, "field 'iv_add_record_avr'");
        target.iv_add_record_avr = (ImageView) finder.castView(view, R.id.iv_add_record_avr, "field 'iv_add_record_avr'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        target.rl_no_data_list = (RelativeLayout) finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
        view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        target.rl_have_data_layout = (RelativeLayout) finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
        view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
        target.rcv_data_list = (RecyclerView) finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields bind assigned, so a field added to bind needs a matching line
        // here.
        target.iv_back_avr = null;
        target.iv_add_record_avr = null;
        target.refreshLayout = null;
        target.rl_no_data_list = null;
        target.rl_have_data_layout = null;
        target.rcv_data_list = null;
    }
}
