/*
 * Binds the name input and bind button of StoreAddCodeActivity: bind finds each required view by
 * id in the source and casts it into the target's field, and unbind sets both fields back to null
 * so the activity no longer holds the views.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class StoreAddCodeActivity$$ViewBinder<T extends com.drarilor.business.store.StoreAddCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.bind_bt, "field 'bind_bt'");
    target.bind_bt = finder.castView(view, R.id.bind_bt, "field 'bind_bt'");
  }

  @Override
  public void unbind(T target) {
    target.name_et = null;
    target.bind_bt = null;
  }
}
