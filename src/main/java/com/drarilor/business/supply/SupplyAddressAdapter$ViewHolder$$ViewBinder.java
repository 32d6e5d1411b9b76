/*
 * Binds the row views of a SupplyAddressAdapter.ViewHolder through ButterKnife: bind looks up each
 * required id in the source view and stores it on the holder, and unbind clears the same six
 * fields.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SupplyAddressAdapter$ViewHolder$$ViewBinder<T extends SupplyAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_userTel, "field 'tv_userTel'");
    target.tv_userTel = finder.castView(view, R.id.tv_userTel, "field 'tv_userTel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.img_edit, "field 'img_edit'");
    target.img_edit = finder.castView(view, R.id.img_edit, "field 'img_edit'");
    // ll_edit and tv_default_address are declared as plain View, so they are stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    target.ll_edit = view;
    view = finder.findRequiredView(source, R.id.tv_default_address, "field 'tv_default_address'");
    target.tv_default_address = view;
  }

  /**
   * Nulls every field set in bind so the holder stops referencing the row views.
   */
  @Override public void unbind(T target) {
    target.tv_username = null;
    target.tv_userTel = null;
    target.tv_address = null;
    target.img_edit = null;
    target.ll_edit = null;
    target.tv_default_address = null;
  }
}
