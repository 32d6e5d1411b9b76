/*
 * Looks up the title text, the tab strip and the pager in BaiFangRenWuActivity's layout by
 * resource id, casts each and stores it in the matching field. It also routes the back row's
 * clicks to onViewClicked. unbind nulls the three view fields again.
 */
package com.solvirio.salesman.activity.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;

public class BaiFangRenWuActivity$$ViewBinder<T extends BaiFangRenWuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted string names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.titleName, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.titleName, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
    target.stl_tab_bar_avr = finder.castView(view, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
    target.vp_content_pager_avr = finder.castView(view, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
    view = finder.findRequiredView(source, R.id.rl_back_avr, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the back row
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleName = null;
    target.stl_tab_bar_avr = null;
    target.vp_content_pager_avr = null;
  }
}
