/*
 * Binds the four title and content views of an IssueDetailActivity layout to the target's fields,
 * and clears them on unbind. Each view is required and is cast to its field's type, so a missing
 * or mistyped view fails inside bind. IssueDetailActivity calls bind right after setContentView
 * and calls unbind in onDestroy.
 */
package com.talletia.channel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class IssueDetailActivity$$ViewBinder<T extends IssueDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
        target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
        view = finder.findRequiredView(source, R.id.fl_content_issue_detail, "field 'fl_content_issue_detail'");
        target.fl_content_issue_detail = finder.castView(view, R.id.fl_content_issue_detail, "field 'fl_content_issue_detail'");
        view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
        target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
        view = finder.findRequiredView(source, R.id.title_left_img, "field 'title_left_img'");
        target.title_left_img = finder.castView(view, R.id.title_left_img, "field 'title_left_img'");
    }

    @Override
    public void unbind(T target) {
        target.title_left = null;
        target.fl_content_issue_detail = null;
        target.title_center_txt = null;
        target.title_left_img = null;
    }
}
