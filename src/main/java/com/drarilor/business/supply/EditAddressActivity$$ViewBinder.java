/*
 * Binds the views of the edit-address layout to the fields of an EditAddressActivity and releases
 * them again. bind looks up each id in source through the ButterKnife Finder and casts it to the
 * field's type. unbind sets the same thirteen fields to null so the activity stops holding the
 * views. bind has to run before any code reads these fields.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws instead of returning null when an id is missing from source, and the
     * quoted text names the field in that error. A layout that lacks any of these ids therefore
     * fails here, not later at first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sex_group, "field 'sex_group'");
        target.sex_group = finder.castView(view, R.id.sex_group, "field 'sex_group'");
        // The layout ids woman and man feed the fields sex_woman and sex_man, so the id and field
        // names differ here.
        view = finder.findRequiredView(source, R.id.woman, "field 'sex_woman'");
        target.sex_woman = finder.castView(view, R.id.woman, "field 'sex_woman'");
        view = finder.findRequiredView(source, R.id.man, "field 'sex_man'");
        target.sex_man = finder.castView(view, R.id.man, "field 'sex_man'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
        target.user_phone = finder.castView(view, R.id.user_phone, "field 'user_phone'");
        view = finder.findRequiredView(source, R.id.user_phone_code, "field 'user_phone_code'");
        target.user_phone_code = finder.castView(view, R.id.user_phone_code, "field 'user_phone_code'");
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code'");
        target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
        view = finder.findRequiredView(source, R.id.user_remark, "field 'user_remark'");
        target.user_remark = finder.castView(view, R.id.user_remark, "field 'user_remark'");
        view = finder.findRequiredView(source, R.id.linearlayout_editAddress, "field 'linearlayout_editAddress'");
        // No castView here, because the field is declared as a plain View and any view found for
        // the id fits it.
        target.linearlayout_editAddress = view;
        view = finder.findRequiredView(source, R.id.user_address, "field 'user_address'");
        target.user_address = finder.castView(view, R.id.user_address, "field 'user_address'");
        view = finder.findRequiredView(source, R.id.tglBtn_isDefaultAddress, "field 'tglBtn_isDefaultAddress'");
        target.tglBtn_isDefaultAddress = finder.castView(view, R.id.tglBtn_isDefaultAddress, "field 'tglBtn_isDefaultAddress'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
        target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
        view = finder.findRequiredView(source, R.id.btn_del, "field 'btn_del'");
        target.btn_del = finder.castView(view, R.id.btn_del, "field 'btn_del'");
    }

    /**
     * Clears every field that bind set, in the same order, so no view outlives the activity
     * through these references.
     */
    @Override
    public void unbind(T target) {
        target.sex_group = null;
        target.sex_woman = null;
        target.sex_man = null;
        target.user_name = null;
        target.user_phone = null;
        target.user_phone_code = null;
        target.btn_code = null;
        target.user_remark = null;
        target.linearlayout_editAddress = null;
        target.user_address = null;
        target.tglBtn_isDefaultAddress = null;
        target.btn_commit = null;
        target.btn_del = null;
    }
}
