/*
 * Binds the views of ClientActivity. bind finds three required ids in source, casts each view and
 * stores it on target, and unbind sets those fields back to null. If the layout lacks any of the
 * ids, bind fails with the field's name.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.NoScrollViewPager;

public class ClientActivity$$ViewBinder<T extends com.talletia.channel.activity.ClientActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_back_client1, "field 'rl_back_client1'");
		target.rl_back_client1 = finder.castView(view, R.id.rl_back_client1, "field 'rl_back_client1'");
		// The tab bar and the pager are bound separately; ClientActivity links them to each other
		// after binding.
		view = finder.findRequiredView(source, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
		target.stl_tab_bar_avr = finder.castView(view, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
		view = finder.findRequiredView(source, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
		target.vp_content_pager_avr = finder.castView(view, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
	}

	@Override
	public void unbind(T target) {
		target.rl_back_client1 = null;
		target.stl_tab_bar_avr = null;
		target.vp_content_pager_avr = null;
	}
}
