package com.talletia.channel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ChannelRankActivity$$ViewBinder<T extends com.talletia.channel.activity.ChannelRankActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'view_empty_ll'");
		target.view_empty_ll = finder.castView(view, R.id.view_empty_ll, "field 'view_empty_ll'");
		view = finder.findRequiredView(source, R.id.sumWarehouse_num_tv, "field 'sumWarehouse_num_tv'");
		target.sumWarehouse_num_tv = finder.castView(view, R.id.sumWarehouse_num_tv, "field 'sumWarehouse_num_tv'");
	}

	@Override
	public void unbind(T target) {
		target.view_empty_ll = null;
		target.sumWarehouse_num_tv = null;
	}
}
