/*
 * Connects the order detail screen's layout to its activity. bind looks up each view by resource
 * id in the given source and stores it, cast to the declared field type, in the activity field of
 * the same name. unbind clears those same fields. The activity's fields are therefore usable only
 * between a bind and an unbind.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * The target may be the activity or a subclass of it, because only package-visible fields declared
 * on the activity are written.
 */
public class IndexOrderDetailActivity$$ViewBinder<T extends IndexOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from the layout, or a view's class does not fit
   * its field, the Finder fails with an error that carries the quoted field description rather
   * than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_item_all_price, "field 'tv_item_all_price'");
    target.tv_item_all_price = finder.castView(view, R.id.tv_item_all_price, "field 'tv_item_all_price'");
    view = finder.findRequiredView(source, R.id.tv_kd_price, "field 'tv_kd_price'");
    target.tv_kd_price = finder.castView(view, R.id.tv_kd_price, "field 'tv_kd_price'");
    view = finder.findRequiredView(source, R.id.tv_yh_price, "field 'tv_yh_price'");
    target.tv_yh_price = finder.castView(view, R.id.tv_yh_price, "field 'tv_yh_price'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
    target.tv_all_price = finder.castView(view, R.id.tv_all_price, "field 'tv_all_price'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'");
    target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
    // items_view is the container that the activity appends one inflated row per order item to, so
    // it is bound with its layout type rather than as a text view.
    view = finder.findRequiredView(source, R.id.items_view, "field 'items_view'");
    target.items_view = finder.castView(view, R.id.items_view, "field 'items_view'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_callf, "field 'tv_callf'");
    target.tv_callf = finder.castView(view, R.id.tv_callf, "field 'tv_callf'");
    view = finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'");
    target.errorTxt = finder.castView(view, R.id.errorTxt, "field 'errorTxt'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no references to views of a torn-down
   * layout. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_item_all_price = null;
    target.tv_kd_price = null;
    target.tv_yh_price = null;
    target.tv_all_price = null;
    target.tv_order_num = null;
    target.tv_order_time = null;
    target.tv_copy = null;
    target.tv_send_time = null;
    target.items_view = null;
    target.tv_state = null;
    target.tv_callf = null;
    target.errorTxt = null;
  }
}
