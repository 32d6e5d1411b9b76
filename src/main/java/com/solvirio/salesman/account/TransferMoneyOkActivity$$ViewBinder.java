/*
 * Binds the four views of TransferMoneyOkActivity by resource id for ButterKnife and clears them
 * on unbind. findRequiredView fails, with the given field description, when an id is missing from
 * the layout.
 */
package com.solvirio.salesman.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class TransferMoneyOkActivity$$ViewBinder<T extends com.solvirio.salesman.account.TransferMoneyOkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_txt1, "field 'm_txt1'");
    // castView converts the found view to the field's TextView type.
    target.m_txt1 = finder.castView(view, R.id.m_txt1, "field 'm_txt1'");
    view = finder.findRequiredView(source, R.id.m_txt2, "field 'm_txt2'");
    target.m_txt2 = finder.castView(view, R.id.m_txt2, "field 'm_txt2'");
    view = finder.findRequiredView(source, R.id.m_txt3, "field 'm_txt3'");
    target.m_txt3 = finder.castView(view, R.id.m_txt3, "field 'm_txt3'");
    view = finder.findRequiredView(source, R.id.m_okbtn, "field 'm_okbtn'");
    // No cast is needed here, because m_okbtn is declared as a plain View.
    target.m_okbtn = view;
  }

  /**
   * Nulling the fields drops the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.m_txt1 = null;
    target.m_txt2 = null;
    target.m_txt3 = null;
    target.m_okbtn = null;
  }
}
