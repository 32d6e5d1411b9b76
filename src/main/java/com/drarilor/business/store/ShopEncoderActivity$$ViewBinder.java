/*
 * Binds ShopEncoderActivity's shop_name TextView and code_get_money_save_to_local_ll LinearLayout
 * from its layout. It requires each view through findRequiredView and casts it to the field's
 * type.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ShopEncoderActivity$$ViewBinder<T extends ShopEncoderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code_get_money_save_to_local_ll, "field 'code_get_money_save_to_local_ll'");
    target.code_get_money_save_to_local_ll = finder.castView(view, R.id.code_get_money_save_to_local_ll, "field 'code_get_money_save_to_local_ll'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
  }

  /**
   * Nulls both bound fields.
   */
  @Override public void unbind(T target) {
    target.code_get_money_save_to_local_ll = null;
    target.shop_name = null;
  }
}
