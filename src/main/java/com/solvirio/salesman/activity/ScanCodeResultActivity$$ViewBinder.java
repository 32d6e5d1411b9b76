/*
 * Wires ScanCodeResultActivity's view fields to their layout views by id, and clears them again.
 * bind looks up each id with findRequiredView, which fails with the quoted field name when a view
 * is missing, then casts the view to the field's type; btn_commit is a plain View and needs no
 * cast. unbind sets the same five fields back to null, so the activity stops holding its views.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ScanCodeResultActivity$$ViewBinder<T extends ScanCodeResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.money_info, "field 'money_info'");
        target.money_info = (TextView) finder.castView(view, R.id.money_info, "field 'money_info'");
        view = (View) finder.findRequiredView(source, R.id.error_info, "field 'error_info'");
        target.error_info = (TextView) finder.castView(view, R.id.error_info, "field 'error_info'");
        view = (View) finder.findRequiredView(source, R.id.title_info, "field 'title_info'");
        target.title_info = (TextView) finder.castView(view, R.id.title_info, "field 'title_info'");
        view = (View) finder.findRequiredView(source, R.id.img_info, "field 'img_info'");
        target.img_info = (ImageView) finder.castView(view, R.id.img_info, "field 'img_info'");
        view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
        target.btn_commit = view;
    }

    @Override
    public void unbind(T target) {
        target.money_info = null;
        target.error_info = null;
        target.title_info = null;
        target.img_info = null;
        target.btn_commit = null;
    }
}
