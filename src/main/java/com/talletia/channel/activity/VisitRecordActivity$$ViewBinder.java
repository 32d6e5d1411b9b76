/*
 * Binder paired with VisitRecordActivity's ButterKnife.bind and unbind calls. bind looks up eight
 * views by id in the source and stores them in the activity's fields: the back button, the root
 * layout, the search bar parts, the tab bar and the pager. unbind clears them all.
 */
package com.talletia.channel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;

public class VisitRecordActivity$$ViewBinder<T extends VisitRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
      // findRequiredView fails the bind with the quoted field description when an id is missing
      // from the layout, and castView does the same when the view's type does not match the field.
      // A layout change therefore shows up at bind time rather than as a later null pointer.
      view = (View) finder.findRequiredView(source, R.id.rl_back_avr, "field 'rl_back_avr'");
      target.rl_back_avr = (RelativeLayout) finder.castView(view, R.id.rl_back_avr, "field 'rl_back_avr'");
      view = (View) finder.findRequiredView(source, R.id.activity_visit_record, "field 'activity_visit_record'");
      target.activity_visit_record = (LinearLayout) finder.castView(view, R.id.activity_visit_record, "field 'activity_visit_record'");
      view = (View) finder.findRequiredView(source, R.id.ll_search_layout_avr, "field 'll_search_layout_avr'");
      target.ll_search_layout_avr = (LinearLayout) finder.castView(view, R.id.ll_search_layout_avr, "field 'll_search_layout_avr'");
      view = (View) finder.findRequiredView(source, R.id.iv_search_icon_avr, "field 'iv_search_icon_avr'");
      target.iv_search_icon_avr = (ImageView) finder.castView(view, R.id.iv_search_icon_avr, "field 'iv_search_icon_avr'");
      view = (View) finder.findRequiredView(source, R.id.et_search_key_avr, "field 'et_search_key_avr'");
      target.et_search_key_avr = (EditText) finder.castView(view, R.id.et_search_key_avr, "field 'et_search_key_avr'");
      view = (View) finder.findRequiredView(source, R.id.tv_cancel_avr, "field 'tv_cancel_avr'");
      target.tv_cancel_avr = (TextView) finder.castView(view, R.id.tv_cancel_avr, "field 'tv_cancel_avr'");
      // The tab bar and pager are bound here, before onCreate links them with setViewPager.
      view = (View) finder.findRequiredView(source, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
      target.stl_tab_bar_avr = (SlidingTabLayout) finder.castView(view, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
      view = (View) finder.findRequiredView(source, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
      target.vp_content_pager_avr = (ViewPager) finder.castView(view, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
  }

    /**
     * Called from the activity's onDestroy. Nulling the fields drops references to the view tree,
     * so no bound field may be used after it.
     */
    @Override public void unbind(T target) {
    target.rl_back_avr = null;
    target.activity_visit_record = null;
    target.ll_search_layout_avr = null;
    target.iv_search_icon_avr = null;
    target.et_search_key_avr = null;
    target.tv_cancel_avr = null;
    target.stl_tab_bar_avr = null;
    target.vp_content_pager_avr = null;
    }
}
