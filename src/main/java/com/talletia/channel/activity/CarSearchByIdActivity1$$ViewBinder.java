/*
 * Binds the required LinearLayout with id rlayout_car_ll to the target's rlayout_car_ll field,
 * casting it on bind, and sets the field back to null on unbind so the view is released.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class CarSearchByIdActivity1$$ViewBinder<T extends CarSearchByIdActivity1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlayout_car_ll, "field 'rlayout_car_ll'");
        target.rlayout_car_ll = ((LinearLayout) finder.castView(view, R.id.rlayout_car_ll, "field 'rlayout_car_ll'"));
    }

    @Override
    public void unbind(T target) {
        target.rlayout_car_ll = null;
    }
}
