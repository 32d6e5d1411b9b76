/*
 * Binds the feedback screen's title and tab views to the fields of an IssueActivity target, and
 * routes clicks on two views to its onViewClicked. bind finds each view by id, casts it to its
 * field's type, and fails if any view is absent. unbind clears the five fields but leaves the
 * click listeners on the views.
 */
package com.talletia.channel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class IssueActivity$$ViewBinder<T extends IssueActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_title_right, "field 'll_title_right' and method 'onViewClicked'");
        target.ll_title_right = finder.castView(view, R.id.ll_title_right, "field 'll_title_right'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled. A quick double tap on the record button therefore opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_title_name, "field 'txt_title_name'");
        target.txt_title_name = finder.castView(view, R.id.txt_title_name, "field 'txt_title_name'");
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
        target.tv_title_right = finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
        view = finder.findRequiredView(source, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
        target.stl_tab_bar_avr = finder.castView(view, R.id.stl_tab_bar_avr, "field 'stl_tab_bar_avr'");
        view = finder.findRequiredView(source, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
        target.vp_content_pager_avr = finder.castView(view, R.id.vp_content_pager_avr, "field 'vp_content_pager_avr'");
        // The back view gets only a listener and no field, so unbind has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ll_title_right = null;
        target.txt_title_name = null;
        target.tv_title_right = null;
        target.stl_tab_bar_avr = null;
        target.vp_content_pager_avr = null;
    }
}
