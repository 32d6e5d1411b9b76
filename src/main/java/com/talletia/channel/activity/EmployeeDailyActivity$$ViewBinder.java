/*
 * Wires the seven views EmployeeDailyActivity uses to its fields and nulls all seven on unbind:
 * the tab strip, the page pager, the search row, the root layout, the search icon, the search box
 * and the cancel label. Each field is looked up by its own id and cast to the field's declared
 * type. The quoted text names the field in the error thrown when a view is missing or has the
 * wrong type.
 */
package com.talletia.channel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;

public class EmployeeDailyActivity$$ViewBinder<T extends com.talletia.channel.activity.EmployeeDailyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
    target.stl_tab_bar_avr = finder.castView(view, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
    view = finder.findRequiredView(source, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
    target.vp_content_pager_avr = finder.castView(view, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
    view = finder.findRequiredView(source, R.id.ll_search_layout_avr, "field 'll_search_layout_avr'");
    target.ll_search_layout_avr = finder.castView(view, R.id.ll_search_layout_avr, "field 'll_search_layout_avr'");
    // The root layout is bound as well, because the activity takes its window token from it to
    // hide the keyboard.
    view = finder.findRequiredView(source, R.id.activity_employee_daily, "field 'activity_employee_daily'");
    target.activity_employee_daily = finder.castView(view, R.id.activity_employee_daily, "field 'activity_employee_daily'");
    view = finder.findRequiredView(source, R.id.iv_search_icon_avr, "field 'iv_search_icon_avr'");
    target.iv_search_icon_avr = finder.castView(view, R.id.iv_search_icon_avr, "field 'iv_search_icon_avr'");
    view = finder.findRequiredView(source, R.id.et_search_key_avr, "field 'et_search_key_avr'");
    target.et_search_key_avr = finder.castView(view, R.id.et_search_key_avr, "field 'et_search_key_avr'");
    view = finder.findRequiredView(source, R.id.tv_cancel_avr, "field 'tv_cancel_avr'");
    target.tv_cancel_avr = finder.castView(view, R.id.tv_cancel_avr, "field 'tv_cancel_avr'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null, so any later use of these fields in the activity
    // throws NullPointerException.
    target.stl_tab_bar_avr = null;
    target.vp_content_pager_avr = null;
    target.ll_search_layout_avr = null;
    target.activity_employee_daily = null;
    target.iv_search_icon_avr = null;
    target.et_search_key_avr = null;
    target.tv_cancel_avr = null;
  }
}
