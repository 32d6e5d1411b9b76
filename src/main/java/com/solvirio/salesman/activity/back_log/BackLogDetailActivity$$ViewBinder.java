/*
 * Binds BackLogDetailActivity's annotated fields and click handlers to its inflated views through
 * ButterKnife. bind looks up each id in source, stores five views in the target's fields and
 * attaches debounced click listeners to five views. All of those listeners forward to the target's
 * onViewClicked, which tells them apart by view id; unbind clears the five fields again.
 */
package com.solvirio.salesman.activity.back_log;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvirio.salesman.R;

public class BackLogDetailActivity$$ViewBinder<T extends BackLogDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every findRequiredView throws when its id is missing from source, so the layout must hold
     * all nine ids; the text argument names the binding in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dealWithRid, "field 'dealWithRid'");
        target.dealWithRid = finder.castView(view, R.id.dealWithRid, "field 'dealWithRid'");
        view = finder.findRequiredView(source, R.id.sureRid, "field 'sureRid'");
        target.sureRid = finder.castView(view, R.id.sureRid, "field 'sureRid'");
        view = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation' and method 'onViewClicked'");
        target.evaluation = finder.castView(view, R.id.evaluation, "field 'evaluation'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run its posted re-enable step, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.alreadyEvaluation, "field 'alreadyEvaluation'");
        target.alreadyEvaluation = finder.castView(view, R.id.alreadyEvaluation, "field 'alreadyEvaluation'");
        view = finder.findRequiredView(source, R.id.closureRid, "field 'closureRid'");
        target.closureRid = finder.castView(view, R.id.closureRid, "field 'closureRid'");


        // These four ids back no field and only forward clicks.
        view = finder.findRequiredView(source, R.id.chuliRid, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.yijiaoRid, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_dispose, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.tv_move_others, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

    }

    /**
     * Only the five fields are nulled; the click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.dealWithRid = null;
        target.sureRid = null;
        target.evaluation = null;
        target.alreadyEvaluation = null;
        target.closureRid = null;
    }
}
