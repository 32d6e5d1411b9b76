/*
 * Binds FxCodeActivity's save button, share button, QR image view and saveImg container by
 * resource id, and nulls them on unbind. Only codeImg is cast to ImageView; the other three stay
 * plain Views.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class FxCodeActivity$$ViewBinder<T extends FxCodeActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
                View view;
        view = (View) finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn'");
        target.saveBtn = view;
        view = (View) finder.findRequiredView(source, R.id.codeBtn, "field 'codeBtn'");
        target.codeBtn = view;
        view = (View) finder.findRequiredView(source, R.id.codeImg, "field 'codeImg'");
        // The cast fails inside the finder if the layout's codeImg is not an ImageView.
        target.codeImg = (ImageView) finder.castView(view, R.id.codeImg, "field 'codeImg'");
        view = (View) finder.findRequiredView(source, R.id.saveImg, "field 'saveImg'");
        target.saveImg = view;
    }

    @Override
    public void unbind(T target) {
target.saveBtn = null;
        target.codeBtn = null;
        target.codeImg = null;
        target.saveImg = null;

    }
}
