/*
 * Binds the recharge activity's views: for each required id it looks the view up in the source,
 * assigns it to the matching field of the target, and casts it where the field is a typed widget.
 * Three ids bind to fields with other names: title_right to r_btn, ok_btn to okbtn and k_2 to
 * merMoney. unbind releases the same fields.
 */
package com.drarilor.business.store.cmoney;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class CMoneyActivity2$$ViewBinder<T extends CMoneyActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error; castView converts the view to the field's declared widget type, while
    // plain View fields take the result unchanged.
    view = finder.findRequiredView(source, R.id.c_money, "field 'c_money'");
    target.c_money = finder.castView(view, R.id.c_money, "field 'c_money'");
    view = finder.findRequiredView(source, R.id.c_r, "field 'c_r'");
    target.c_r = finder.castView(view, R.id.c_r, "field 'c_r'");
    view = finder.findRequiredView(source, R.id.a_tip, "field 'a_tip'");
    target.a_tip = finder.castView(view, R.id.a_tip, "field 'a_tip'");
    view = finder.findRequiredView(source, R.id.ac_gv, "field 'ac_gv'");
    target.ac_gv = finder.castView(view, R.id.ac_gv, "field 'ac_gv'");
    view = finder.findRequiredView(source, R.id.listener_txt, "field 'listener_txt'");
    target.listener_txt = view;
    view = finder.findRequiredView(source, R.id.title_right, "field 'r_btn'");
    target.r_btn = view;
    view = finder.findRequiredView(source, R.id.input_c, "field 'input_c'");
    target.input_c = finder.castView(view, R.id.input_c, "field 'input_c'");
    view = finder.findRequiredView(source, R.id.input_bg, "field 'input_bg'");
    target.input_bg = view;
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okbtn'");
    target.okbtn = view;
    view = finder.findRequiredView(source, R.id.zlayout, "field 'zlayout'");
    target.zlayout = view;
    view = finder.findRequiredView(source, R.id.k_2, "field 'merMoney'");
    target.merMoney = finder.castView(view, R.id.k_2, "field 'merMoney'");
    view = finder.findRequiredView(source, R.id.c_top, "field 'c_top'");
    target.c_top = view;
  }

  /**
   * Nulls each field bound above, so the target no longer holds references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.c_money = null;
    target.c_r = null;
    target.a_tip = null;
    target.ac_gv = null;
    target.listener_txt = null;
    target.r_btn = null;
    target.input_c = null;
    target.input_bg = null;
    target.okbtn = null;
    target.zlayout = null;
    target.merMoney = null;
    target.c_top = null;
  }
}
