/*
 * Binds the six widgets of the reset-password screen to the activity's fields, and clears them
 * again. bind looks up each view by its resource id in the source and casts it to the type of the
 * target field, which is an EditText or a Button. unbind sets the same six fields back to null, so
 * the activity stops holding the views.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ResetLoginPasswordActivity$$ViewBinder<T extends com.drarilor.waimai_business.register_and_openshop.ResetLoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * inflated layout. So every one of these six ids must exist in
   * activity_reset_login_password_layout, or binding aborts.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. Each result is cast and stored before the next
    // lookup overwrites it.
    view = finder.findRequiredView(source, R.id.reset_login_password_phone_et, "field 'reset_login_password_phone_et'");
    target.reset_login_password_phone_et = finder.castView(view, R.id.reset_login_password_phone_et, "field 'reset_login_password_phone_et'");
    view = finder.findRequiredView(source, R.id.reset_login_password_get_check_bu, "field 'reset_login_password_get_check_bu'");
    target.reset_login_password_get_check_bu = finder.castView(view, R.id.reset_login_password_get_check_bu, "field 'reset_login_password_get_check_bu'");
    view = finder.findRequiredView(source, R.id.reset_login_password_check_num_et, "field 'reset_login_password_check_num_et'");
    target.reset_login_password_check_num_et = finder.castView(view, R.id.reset_login_password_check_num_et, "field 'reset_login_password_check_num_et'");
    view = finder.findRequiredView(source, R.id.reset_login_password_new_password_et, "field 'reset_login_password_new_password_et'");
    target.reset_login_password_new_password_et = finder.castView(view, R.id.reset_login_password_new_password_et, "field 'reset_login_password_new_password_et'");
    view = finder.findRequiredView(source, R.id.reset_login_password_sure, "field 'reset_login_password_sure'");
    target.reset_login_password_sure = finder.castView(view, R.id.reset_login_password_sure, "field 'reset_login_password_sure'");
    view = finder.findRequiredView(source, R.id.reset_login_password_new_password_again, "field 'reset_login_password_new_password_again'");
    target.reset_login_password_new_password_again = finder.castView(view, R.id.reset_login_password_new_password_again, "field 'reset_login_password_new_password_again'");
  }

  /**
   * Clears exactly the fields that bind set. Any field added to bind must also be nulled here, or
   * the activity keeps a reference to its view.
   */
  @Override public void unbind(T target) {
    target.reset_login_password_phone_et = null;
    target.reset_login_password_get_check_bu = null;
    target.reset_login_password_check_num_et = null;
    target.reset_login_password_new_password_et = null;
    target.reset_login_password_sure = null;
    target.reset_login_password_new_password_again = null;
  }
}
