/*
 * Binds SelectXCardActivity's add button and card container by view id and clears both on unbind;
 * findRequiredView throws when an id is missing, naming the field in its message.
 */
package com.solvirio.salesman.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SelectXCardActivity$$ViewBinder<T extends SelectXCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.b_btn, "field 'b_btn'");
        target.b_btn = view;
        view = (View) finder.findRequiredView(source, R.id.card_ll, "field 'card_ll'");
        // card_ll is cast to LinearLayout through castView, while b_btn stays a plain View.
        target.card_ll = (LinearLayout) finder.castView(view, R.id.card_ll, "field 'card_ll'");
    }

    @Override
    public void unbind(T target) {
        target.b_btn = null;
        target.card_ll = null;
    }
}
