/*
 * Connects the four views that BussinessRegisterNextActivity uses to its fields for ButterKnife.
 * bind looks up each id in the source, requires that it exist, casts it to the field's type and
 * assigns it. unbind clears the same four fields so the activity stops holding its views.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class BussinessRegisterNextActivity$$ViewBinder<T extends BussinessRegisterNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when an id is missing, so binding
    // stops instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.bussiness_register_shop_name_et, "field 'bussiness_register_shop_name_et'");
    target.bussiness_register_shop_name_et = finder.castView(view, R.id.bussiness_register_shop_name_et, "field 'bussiness_register_shop_name_et'");
    view = finder.findRequiredView(source, R.id.bussiness_register_login_pass_et, "field 'bussiness_register_login_pass_et'");
    target.bussiness_register_login_pass_et = finder.castView(view, R.id.bussiness_register_login_pass_et, "field 'bussiness_register_login_pass_et'");
    view = finder.findRequiredView(source, R.id.bussiness_register_interview_num, "field 'bussiness_register_interview_num'");
    target.bussiness_register_interview_num = finder.castView(view, R.id.bussiness_register_interview_num, "field 'bussiness_register_interview_num'");
    view = finder.findRequiredView(source, R.id.bussiness_register_sure_register_bu, "field 'bussiness_register_sure_register_bu'");
    target.bussiness_register_sure_register_bu = finder.castView(view, R.id.bussiness_register_sure_register_bu, "field 'bussiness_register_sure_register_bu'");
  }

  @Override public void unbind(T target) {
    target.bussiness_register_shop_name_et = null;
    target.bussiness_register_login_pass_et = null;
    target.bussiness_register_interview_num = null;
    target.bussiness_register_sure_register_bu = null;
  }
}
