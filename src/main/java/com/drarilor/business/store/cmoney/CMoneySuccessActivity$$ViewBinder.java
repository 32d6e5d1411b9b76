/*
 * Binds the three views of CMoneySuccessActivity by resource id and clears them again on unbind.
 * findRequiredView throws an exception naming the field if a view is missing from the layout.
 * castView checks the type for the two TextViews, while ok_btn is kept as a plain View.
 */
package com.drarilor.business.store.cmoney;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class CMoneySuccessActivity$$ViewBinder<T extends com.drarilor.business.store.cmoney.CMoneySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cmoney_txt, "field 'cmoney_txt'");
    target.cmoney_txt = finder.castView(view, R.id.cmoney_txt, "field 'cmoney_txt'");
    view = finder.findRequiredView(source, R.id.cmoney_info, "field 'cmoney_info'");
    target.cmoney_info = finder.castView(view, R.id.cmoney_info, "field 'cmoney_info'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'ok_btn'");
    target.ok_btn = view;
  }

  @Override
  public void unbind(T target) {
    target.cmoney_txt = null;
    target.cmoney_info = null;
    target.ok_btn = null;
  }
}
