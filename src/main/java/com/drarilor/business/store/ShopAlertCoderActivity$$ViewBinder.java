/*
 * Binds name_et and delete_iv of ShopAlertCoderActivity to their layout ids, casting each to its
 * field type, and sets both to null on unbind. findRequiredView makes a missing id fail during
 * binding.
 */
package com.drarilor.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ShopAlertCoderActivity$$ViewBinder<T extends com.drarilor.business.store.ShopAlertCoderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'delete_iv'");
    target.delete_iv = finder.castView(view, R.id.delete_iv, "field 'delete_iv'");
  }

  @Override public void unbind(T target) {
    target.name_et = null;
    target.delete_iv = null;
  }
}
