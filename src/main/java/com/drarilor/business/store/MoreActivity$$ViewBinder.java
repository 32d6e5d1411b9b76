/*
 * Binds the six EntryView rows of MoreActivity's settings screen by id, casting each required view
 * to its field's type. On unbind it sets the same six fields back to null.
 */
package com.drarilor.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.ui.EntryView;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the field description when an id is absent from the layout, so a
   * missing row shows up at bind time instead of as a null in the later setInfo or setHint calls.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_set_time, "field 'shop_set_time'");
    target.shop_set_time = finder.castView(view, R.id.shop_set_time, "field 'shop_set_time'");
    view = finder.findRequiredView(source, R.id.shop_set_price, "field 'shop_set_price'");
    target.shop_set_price = finder.castView(view, R.id.shop_set_price, "field 'shop_set_price'");
    view = finder.findRequiredView(source, R.id.shop_set_distance, "field 'shop_set_distance'");
    target.shop_set_distance = finder.castView(view, R.id.shop_set_distance, "field 'shop_set_distance'");
    view = finder.findRequiredView(source, R.id.shop_set_phone, "field 'shop_set_phone'");
    target.shop_set_phone = finder.castView(view, R.id.shop_set_phone, "field 'shop_set_phone'");
    view = finder.findRequiredView(source, R.id.shop_set_address, "field 'shop_set_address'");
    target.shop_set_address = finder.castView(view, R.id.shop_set_address, "field 'shop_set_address'");
    view = finder.findRequiredView(source, R.id.shop_set_downorder, "field 'shop_set_downorder'");
    target.shop_set_downorder = finder.castView(view, R.id.shop_set_downorder, "field 'shop_set_downorder'");
  }

  @Override public void unbind(T target) {
    // Mirrors bind field for field, so a row added there needs its null assignment here too.
    target.shop_set_time = null;
    target.shop_set_price = null;
    target.shop_set_distance = null;
    target.shop_set_phone = null;
    target.shop_set_address = null;
    target.shop_set_downorder = null;
  }
}
