/*
 * Binds the single mTypeTV view of a WenTiAdapter.ItemHolder by id, failing with the field name if
 * it is missing, and unbind sets that field back to null.
 */
package com.solvirio.salesman.adapter.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class WenTiAdapter$ItemHolder$$ViewBinder<T extends WenTiAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTypeTV, "field 'mTypeTV'");
    target.mTypeTV = finder.castView(view, R.id.mTypeTV, "field 'mTypeTV'");
  }

  @Override
  public void unbind(T target) {
    target.mTypeTV = null;
  }
}
