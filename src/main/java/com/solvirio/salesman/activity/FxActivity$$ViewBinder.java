/*
 * Binds the six views of an FxActivity from a source by resource id, and clears them again. bind
 * looks up each required view through the finder. It stores three as plain Views and casts the
 * other three to ImageView or TextView first. unbind nulls the same six fields.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class FxActivity$$ViewBinder<T extends FxActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
                View view;
        // Each lookup passes the field name as its description, so a failing lookup can name the
        // field it was filling.
        view = (View) finder.findRequiredView(source, R.id.fx_btn1, "field 'fx_btn1'");
        target.fx_btn1 = view;
        view = (View) finder.findRequiredView(source, R.id.fx_btn2, "field 'fx_btn2'");
        target.fx_btn2 = view;
        view = (View) finder.findRequiredView(source, R.id.bg_img, "field 'bg_img'");
        target.bg_img = (ImageView) finder.castView(view, R.id.bg_img, "field 'bg_img'");
        view = (View) finder.findRequiredView(source, R.id.t_view, "field 't_view'");
        target.t_view = view;
        view = (View) finder.findRequiredView(source, R.id.code_img, "field 'code_img'");
        target.code_img = (ImageView) finder.castView(view, R.id.code_img, "field 'code_img'");
        view = (View) finder.findRequiredView(source, R.id.error_txt, "field 'error_txt'");
        target.error_txt = (TextView) finder.castView(view, R.id.error_txt, "field 'error_txt'");
    }

    @Override
    public void unbind(T target) {
// Nulling every bound field stops the target from holding views after unbinding.
target.fx_btn1 = null;
        target.fx_btn2 = null;
        target.bg_img = null;
        target.t_view = null;
        target.code_img = null;
        target.error_txt = null;

    }
}
