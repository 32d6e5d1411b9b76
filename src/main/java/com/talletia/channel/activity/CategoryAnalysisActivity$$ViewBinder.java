/*
 * Binds the views of CategoryAnalysisActivity. bind looks up five ids in source and stores each
 * cast view in the matching field of target, and unbind sets the same five fields back to null.
 * Every lookup is required, so a layout without one of these ids makes bind fail with the field's
 * name instead of leaving that field null.
 */
package com.talletia.channel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CategoryAnalysisActivity$$ViewBinder<T extends com.talletia.channel.activity.CategoryAnalysisActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair looks up by id first and then casts to the field's declared type; a view of
		// the wrong type fails in castView with the same field description.
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.rl_no_data_list, "field 'rl_no_data_list'");
		target.rl_no_data_list = finder.castView(view, R.id.rl_no_data_list, "field 'rl_no_data_list'");
		view = finder.findRequiredView(source, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
		target.rl_have_data_layout = finder.castView(view, R.id.rl_have_data_layout, "field 'rl_have_data_layout'");
		view = finder.findRequiredView(source, R.id.rcv_data_list, "field 'rcv_data_list'");
		target.rcv_data_list = finder.castView(view, R.id.rcv_data_list, "field 'rcv_data_list'");
		view = finder.findRequiredView(source, R.id.ll_item_title_inventory, "field 'll_item_title_inventory'");
		target.ll_item_title_inventory = finder.castView(view, R.id.ll_item_title_inventory, "field 'll_item_title_inventory'");
	}

	@Override
	public void unbind(T target) {
		// After this the fields are null until bind runs again, so any later access to them needs
		// a fresh bind.
		target.refreshLayout = null;
		target.rl_no_data_list = null;
		target.rl_have_data_layout = null;
		target.rcv_data_list = null;
		target.ll_item_title_inventory = null;
	}
}
