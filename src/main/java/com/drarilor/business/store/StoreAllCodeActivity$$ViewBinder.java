/*
 * Binds the list view and bind button of StoreAllCodeActivity: bind finds each required view by id
 * in the source and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class StoreAllCodeActivity$$ViewBinder<T extends com.drarilor.business.store.StoreAllCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.bind_bt, "field 'bind_bt'");
    target.bind_bt = finder.castView(view, R.id.bind_bt, "field 'bind_bt'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.bind_bt = null;
  }
}
