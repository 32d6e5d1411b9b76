/*
 * Binds CultivateActivity's three annotated fields by id: findRequiredView fails when an id is
 * missing from the layout, and castView casts the view to the field's type. unbind sets the same
 * fields back to null.
 */
package com.solvirio.salesman.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;

public class CultivateActivity$$ViewBinder<T extends CultivateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the activity whose content view holds the ids. The string names the field in the
   * error when a lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back_client, "field 'rl_back_client'");
    target.rl_back_client = finder.castView(view, R.id.rl_back_client, "field 'rl_back_client'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_client, "field 'vp_content_pager_client'");
    target.vp_content_pager_client = finder.castView(view, R.id.vp_content_pager_client, "field 'vp_content_pager_client'");
    view = finder.findRequiredView(source, R.id.stl_tab_bar_client, "field 'stl_tab_bar_client'");
    target.stl_tab_bar_client = finder.castView(view, R.id.stl_tab_bar_client, "field 'stl_tab_bar_client'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity keeps no view references.
   */
  @Override public void unbind(T target) {
    target.rl_back_client = null;
    target.vp_content_pager_client = null;
    target.stl_tab_bar_client = null;
  }
}
