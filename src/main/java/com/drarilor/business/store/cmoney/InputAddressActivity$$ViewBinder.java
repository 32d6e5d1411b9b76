/*
 * Looks up the four views the address screen needs in the inflated layout and stores them in the
 * target's fields, then clears those fields on unbind so the views are no longer held.
 */
package com.drarilor.business.store.cmoney;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class InputAddressActivity$$ViewBinder<T extends InputAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        View view;
        // findRequiredView fails with the given description when the id is absent, and castView
        // then narrows the view to the field's declared widget type.
        view = finder.findRequiredView(source, R.id.a_address, "field 'a_address'");
        target.a_address = finder.castView(view, R.id.a_address, "field 'a_address'");
        view = finder.findRequiredView(source, R.id.a_edit, "field 'e_txt'");
        target.e_txt = finder.castView(view, R.id.a_edit, "field 'e_txt'");
        target.ok_btn = finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
        target.b_din = finder.findRequiredView(source, R.id.b_din, "field 'b_din'");
    }

    @Override
    public void unbind(T target) {
        target.a_address = null;
        target.e_txt = null;
        target.ok_btn = null;
        target.b_din = null;
    }
}
