/*
 * Binds the views of a work-report form fragment into its fields and routes its two clickable
 * views to one handler. bind looks up each required view by id, casts it into the matching field
 * of the target, and attaches debouncing click listeners that forward to onViewClicked. unbind
 * clears the same fields so the fragment stops holding views once they are torn down.
 */
package com.talletia.channel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class HomeAddTwoFragment$$ViewBinder<T extends HomeAddTwoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, so every listed id must
        // exist in the inflated view; the description string only feeds that failure message.
        view = finder.findRequiredView(source, R.id.recy_layout, "field 'recy_layout'");
        target.recy_layout = finder.castView(view, R.id.recy_layout, "field 'recy_layout'");
        view = finder.findRequiredView(source, R.id.edit_to_day_work, "field 'edit1'");
        target.editToDayWork = finder.castView(view, R.id.edit_to_day_work, "field 'edit1'");
        view = finder.findRequiredView(source, R.id.edit_work_performance, "field 'edit2'");
        target.editWorkPerformance = finder.castView(view, R.id.edit_work_performance, "field 'edit2'");
        view = finder.findRequiredView(source, R.id.edit_now_task, "field 'edit3'");
        target.editNowTask = finder.castView(view, R.id.edit_now_task, "field 'edit3'");
        view = finder.findRequiredView(source, R.id.edit_lead_support, "field 'edit4'");
        target.editLeadSupport = finder.castView(view, R.id.edit_lead_support, "field 'edit4'");
        view = finder.findRequiredView(source, R.id.edit_my_remark, "field 'edit5'");
        target.editMyRemark = finder.castView(view, R.id.edit_my_remark, "field 'edit5'");
        // tv_check_img is both stored as a field and given a listener, so one lookup serves both.
        view = finder.findRequiredView(source, R.id.tv_check_img, "field 'tv_check_img' and method 'onViewClicked'");
        target.tv_check_img = finder.castView(view, R.id.tv_check_img, "field 'tv_check_img'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit view is not stored; only its listener is attached. It shares onViewClicked,
        // which tells the two views apart by id.
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears exactly the fields set in bind; the listeners remain on the views themselves.
     */
    @Override public void unbind(T target) {
        target.recy_layout = null;
        target.editToDayWork = null;
        target.editWorkPerformance = null;
        target.editNowTask = null;
        target.editLeadSupport = null;
        target.editMyRemark = null;
        target.tv_check_img = null;
    }
}
