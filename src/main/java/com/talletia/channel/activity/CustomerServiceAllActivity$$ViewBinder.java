/*
 * Binds CustomerServiceAllActivity's six category views into their fields and nulls them on
 * unbind. Each field is filled from the view with its matching id, and each is cast to the
 * declared LinearLayout type.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class CustomerServiceAllActivity$$ViewBinder<T extends CustomerServiceAllActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If any of the six ids is absent from the source, ButterKnife throws
   * and names the quoted field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_service_icon_goods, "field 'll_service_icon_goods'");
    target.ll_service_icon_goods = finder.castView(view, R.id.ll_service_icon_goods, "field 'll_service_icon_goods'");
    view = finder.findRequiredView(source, R.id.ll_service_icon_buy, "field 'll_service_icon_buy'");
    target.ll_service_icon_buy = finder.castView(view, R.id.ll_service_icon_buy, "field 'll_service_icon_buy'");
    view = finder.findRequiredView(source, R.id.ll_service_icon_stock, "field 'll_service_icon_stock'");
    target.ll_service_icon_stock = finder.castView(view, R.id.ll_service_icon_stock, "field 'll_service_icon_stock'");
    view = finder.findRequiredView(source, R.id.ll_service_icon_channel, "field 'll_service_icon_channel'");
    target.ll_service_icon_channel = finder.castView(view, R.id.ll_service_icon_channel, "field 'll_service_icon_channel'");
    view = finder.findRequiredView(source, R.id.ll_service_icon_order, "field 'll_service_icon_order'");
    target.ll_service_icon_order = finder.castView(view, R.id.ll_service_icon_order, "field 'll_service_icon_order'");
    view = finder.findRequiredView(source, R.id.ll_service_icon_device, "field 'll_service_icon_device'");
    target.ll_service_icon_device = finder.castView(view, R.id.ll_service_icon_device, "field 'll_service_icon_device'");
  }

  /**
   * Clears the same six fields that bind assigned, leaving no view references on the target.
   */
  @Override public void unbind(T target) {
    target.ll_service_icon_goods = null;
    target.ll_service_icon_buy = null;
    target.ll_service_icon_stock = null;
    target.ll_service_icon_channel = null;
    target.ll_service_icon_order = null;
    target.ll_service_icon_device = null;
  }
}
