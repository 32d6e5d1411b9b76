/*
 * Connects the register activity's seven annotated view fields to views found in the given source
 * and clears them again. bind looks up each view by its resource id and casts it to the field's
 * type. unbind sets every field back to null, so the fields hold views only between the two calls.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class BussinessRegisterActivity$$ViewBinder<T extends com.drarilor.waimai_business.register_and_openshop.BussinessRegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the source, and the message uses the
        // quoted description to name the field. The single view variable is reused for each lookup
        // before castView assigns the result to the target field.
        view = finder.findRequiredView(source, R.id.bussiness_register_phone_et, "field 'bussiness_register_phone_et'");
        target.bussiness_register_phone_et = finder.castView(view, R.id.bussiness_register_phone_et, "field 'bussiness_register_phone_et'");
        view = finder.findRequiredView(source, R.id.delete_phone_image, "field 'delete_phone_image'");
        target.delete_phone_image = finder.castView(view, R.id.delete_phone_image, "field 'delete_phone_image'");
        view = finder.findRequiredView(source, R.id.bussiness_register_get_check_bu, "field 'bussiness_register_get_check_bu'");
        target.bussiness_register_get_check_bu = finder.castView(view, R.id.bussiness_register_get_check_bu, "field 'bussiness_register_get_check_bu'");
        view = finder.findRequiredView(source, R.id.bussiness_register_check_num_et, "field 'bussiness_register_check_num_et'");
        target.bussiness_register_check_num_et = finder.castView(view, R.id.bussiness_register_check_num_et, "field 'bussiness_register_check_num_et'");
        view = finder.findRequiredView(source, R.id.bussiness_register_next_bu, "field 'bussiness_register_next_bu'");
        target.bussiness_register_next_bu = finder.castView(view, R.id.bussiness_register_next_bu, "field 'bussiness_register_next_bu'");
        view = finder.findRequiredView(source, R.id.bussiness_register_agree_cb, "field 'bussiness_register_agree_cb'");
        target.bussiness_register_agree_cb = finder.castView(view, R.id.bussiness_register_agree_cb, "field 'bussiness_register_agree_cb'");
        view = finder.findRequiredView(source, R.id.register_agreement_bu, "field 'register_agreement_bu'");
        target.register_agreement_bu = finder.castView(view, R.id.register_agreement_bu, "field 'register_agreement_bu'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the views. After this call, any
        // code that touches these fields sees null.
        target.bussiness_register_phone_et = null;
        target.delete_phone_image = null;
        target.bussiness_register_get_check_bu = null;
        target.bussiness_register_check_num_et = null;
        target.bussiness_register_next_bu = null;
        target.bussiness_register_agree_cb = null;
        target.register_agreement_bu = null;
    }
}
