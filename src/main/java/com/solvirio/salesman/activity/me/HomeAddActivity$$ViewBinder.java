/*
 * Binds HomeAddActivity's tab strip and pager to their fields and sends clicks on the back view to
 * onViewClicked. The back view gets a listener but no field, so unbind clears only the two stored
 * views.
 */
package com.solvirio.salesman.activity.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvirio.salesman.R;

/**
 * T must be HomeAddActivity or a subclass so the package-visible fields can be assigned directly.
 */
public class HomeAddActivity$$ViewBinder<T extends HomeAddActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
        target.stl_tab_bar_avr = (SlidingTabLayout) finder.castView(view, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
        view = (View) finder.findRequiredView(source, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
        target.vp_content_pager_avr = (ViewPager) finder.castView(view, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
        // A missing or wrongly typed view here throws during bind, before initView can use these
        // fields.
        view = (View) finder.findRequiredView(source, R.id.iv_back_add_visiting, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Listeners are not removed, only the field references.
     */
    @Override
    public void unbind(T target) {
        target.stl_tab_bar_avr = null;
        target.vp_content_pager_avr = null;
    }
}
