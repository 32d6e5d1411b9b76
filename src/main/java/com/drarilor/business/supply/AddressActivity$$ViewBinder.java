/*
 * Looks up the four views AddressActivity needs by resource id and stores them in its fields, and
 * unbind clears those same fields again; bind must run before the activity touches any of them.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class AddressActivity$$ViewBinder<T extends com.drarilor.business.supply.AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so a layout
    // missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.edit_key, "field 'edit_key'");
    // Only edit_key is cast, because it is the one field whose declared type is narrower than
    // View.
    target.edit_key = (EditText) finder.castView(view, R.id.edit_key, "field 'edit_key'");
    view = finder.findRequiredView(source, R.id.ll_search_x, "field 'll_search_x'");
    target.ll_search_x = view;
    view = finder.findRequiredView(source, R.id.search_layout_txt, "field 'search_layout_txt'");
    target.search_layout_txt = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the activity no longer needs them.
    target.back = null;
    target.edit_key = null;
    target.ll_search_x = null;
    target.search_layout_txt = null;
  }
}
