/*
 * Generated ButterKnife binder for ExtractBalanceActivity that fills the activity's four view
 * fields from its layout and clears them again. bind looks up each view by id in the source, casts
 * it to the field's type and assigns it to the target. unbind sets the same fields back to null.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ExtractBalanceActivity$$ViewBinder<T extends ExtractBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing from the source
   * layout, so a renamed layout id shows up here at bind time.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_extract_balance, "field 'tv_extract_balance'");
    target.tv_extract_balance = finder.castView(view, R.id.tv_extract_balance, "field 'tv_extract_balance'");
    view = finder.findRequiredView(source, R.id.edit_input_money, "field 'edit_input_money'");
    target.edit_input_money = finder.castView(view, R.id.edit_input_money, "field 'edit_input_money'");
    view = finder.findRequiredView(source, R.id.tv_balance_str, "field 'tv_balance_str'");
    target.tv_balance_str = finder.castView(view, R.id.tv_balance_str, "field 'tv_balance_str'");
    view = finder.findRequiredView(source, R.id.tv_bank_card_name_no, "field 'tv_bank_card_name_no'");
    target.tv_bank_card_name_no = finder.castView(view, R.id.tv_bank_card_name_no, "field 'tv_bank_card_name_no'");
  }

  /**
   * Only the four fields set in bind are cleared, so any view added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.tv_extract_balance = null;
    target.edit_input_money = null;
    target.tv_balance_str = null;
    target.tv_bank_card_name_no = null;
  }
}
