/*
 * Binds the activity's annotated view fields: bind looks up each required id in source and casts
 * the view to the field's type, and unbind sets the same eight fields back to null so the activity
 * drops its view references.
 */
package com.solvirio.salesman.getmoney;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SelectGetMoneyMethodCodeActivity$$ViewBinder<T extends com.solvirio.salesman.getmoney.SelectGetMoneyMethodCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted field description is
    // used in that error; castView checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.will_pay_value_tv, "field 'will_pay_value_tv'");
    target.will_pay_value_tv = finder.castView(view, R.id.will_pay_value_tv, "field 'will_pay_value_tv'");
    view = finder.findRequiredView(source, R.id.code_img, "field 'code_img'");
    target.code_img = finder.castView(view, R.id.code_img, "field 'code_img'");
    view = finder.findRequiredView(source, R.id.code_img2, "field 'code_img2'");
    target.code_img2 = finder.castView(view, R.id.code_img2, "field 'code_img2'");
    view = finder.findRequiredView(source, R.id.save_ll, "field 'save_ll'");
    // save_ll is declared as a plain View, so the found view is assigned without a cast.
    target.save_ll = view;
    view = finder.findRequiredView(source, R.id.ti_info, "field 'ti_info'");
    target.ti_info = finder.castView(view, R.id.ti_info, "field 'ti_info'");
    view = finder.findRequiredView(source, R.id.pb_update, "field 'pb_update'");
    target.pb_update = finder.castView(view, R.id.pb_update, "field 'pb_update'");
    view = finder.findRequiredView(source, R.id.ptrsv_main, "field 'ptrsv_main'");
    target.ptrsv_main = finder.castView(view, R.id.ptrsv_main, "field 'ptrsv_main'");
    view = finder.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'");
    target.tv_bg = finder.castView(view, R.id.tv_bg, "field 'tv_bg'");
  }

  @Override public void unbind(T target) {
    // Each field set in bind is cleared here, so both methods must list the same fields.
    target.will_pay_value_tv = null;
    target.code_img = null;
    target.code_img2 = null;
    target.save_ll = null;
    target.ti_info = null;
    target.pb_update = null;
    target.ptrsv_main = null;
    target.tv_bg = null;
  }
}
