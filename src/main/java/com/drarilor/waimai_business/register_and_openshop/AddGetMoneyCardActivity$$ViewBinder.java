/*
 * View binder for the add-card screen. bind looks up each bound id in the source and assigns the
 * view to the activity field of the same name, casting to TextView, EditText or Button where the
 * field needs it. unbind nulls the same seven fields.
 */
package com.drarilor.waimai_business.register_and_openshop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class AddGetMoneyCardActivity$$ViewBinder<T extends com.drarilor.waimai_business.register_and_openshop.AddGetMoneyCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, and the quoted text names the
   * field in that error, so a layout missing any of these ids fails here rather than later with a
   * null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_pop_location_v, "field 'show_pop_location_v'");
    // The anchor view is stored as a plain View, so it needs no cast.
    target.show_pop_location_v = view;
    view = finder.findRequiredView(source, R.id.add_get_card_bank_name, "field 'add_get_card_bank_name'");
    // castView checks the view's type and reports the named field if it is not the declared widget
    // class.
    target.add_get_card_bank_name = (TextView) finder.castView(view, R.id.add_get_card_bank_name, "field 'add_get_card_bank_name'");
    view = finder.findRequiredView(source, R.id.add_get_card_branch_bank_name, "field 'add_get_card_branch_bank_name'");
    target.add_get_card_branch_bank_name = (EditText) finder.castView(view, R.id.add_get_card_branch_bank_name, "field 'add_get_card_branch_bank_name'");
    view = finder.findRequiredView(source, R.id.add_get_card_bank_nums, "field 'add_get_card_bank_nums'");
    target.add_get_card_bank_nums = (EditText) finder.castView(view, R.id.add_get_card_bank_nums, "field 'add_get_card_bank_nums'");
    view = finder.findRequiredView(source, R.id.add_get_card_person_name, "field 'add_get_card_person_name'");
    target.add_get_card_person_name = (EditText) finder.castView(view, R.id.add_get_card_person_name, "field 'add_get_card_person_name'");
    view = finder.findRequiredView(source, R.id.add_get_card_phone_num, "field 'add_get_card_phone_num'");
    target.add_get_card_phone_num = (EditText) finder.castView(view, R.id.add_get_card_phone_num, "field 'add_get_card_phone_num'");
    view = finder.findRequiredView(source, R.id.add_get_card_save_bu, "field 'add_get_card_save_bu'");
    target.add_get_card_save_bu = (Button) finder.castView(view, R.id.add_get_card_save_bu, "field 'add_get_card_save_bu'");
  }

  /**
   * Clearing each field drops the target's references to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.show_pop_location_v = null;
    target.add_get_card_bank_name = null;
    target.add_get_card_branch_bank_name = null;
    target.add_get_card_bank_nums = null;
    target.add_get_card_person_name = null;
    target.add_get_card_phone_num = null;
    target.add_get_card_save_bu = null;
  }
}
