/*
 * Wires the order detail screen's widgets for Butter Knife. bind finds each required view by
 * resource id in the given source, casts it to the field's declared type and assigns it to the
 * matching field of the target activity. unbind sets every one of those fields back to null. bind
 * must run before the activity touches any bound field, and findRequiredView fails at bind time if
 * the layout lacks one of these ids. Both methods list the same twenty-six fields, so a field
 * added to one must be added to the other.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

/**
 * Generic over T so one binder serves the activity and any subclass of it. The target fields have
 * package access in the activity, which is why this binder lives in the same package.
 */
public class SupplyOrderDetailActivity2$$ViewBinder<T extends SupplyOrderDetailActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity or view tree handed to Butter Knife. One local view is reused for every
   * lookup. The quoted description is what the finder reports when an id is missing or its view
   * has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_img, "field 'top_img'");
    target.top_img = finder.castView(view, R.id.top_img, "field 'top_img'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_kaidi, "field 'tv_kaidi'");
    target.tv_kaidi = finder.castView(view, R.id.tv_kaidi, "field 'tv_kaidi'");
    view = finder.findRequiredView(source, R.id.tv_shou_name, "field 'tv_shou_name'");
    target.tv_shou_name = finder.castView(view, R.id.tv_shou_name, "field 'tv_shou_name'");
    view = finder.findRequiredView(source, R.id.tv_shou_phone, "field 'tv_shou_phone'");
    target.tv_shou_phone = finder.castView(view, R.id.tv_shou_phone, "field 'tv_shou_phone'");
    view = finder.findRequiredView(source, R.id.tv_shou_address, "field 'tv_shou_address'");
    target.tv_shou_address = finder.castView(view, R.id.tv_shou_address, "field 'tv_shou_address'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
    target.tv_all_price = finder.castView(view, R.id.tv_all_price, "field 'tv_all_price'");
    view = finder.findRequiredView(source, R.id.tv_item_all_price, "field 'tv_item_all_price'");
    target.tv_item_all_price = finder.castView(view, R.id.tv_item_all_price, "field 'tv_item_all_price'");
    view = finder.findRequiredView(source, R.id.tv_kd_price, "field 'tv_kd_price'");
    target.tv_kd_price = finder.castView(view, R.id.tv_kd_price, "field 'tv_kd_price'");
    view = finder.findRequiredView(source, R.id.tv_yh_price, "field 'tv_yh_price'");
    target.tv_yh_price = finder.castView(view, R.id.tv_yh_price, "field 'tv_yh_price'");
    view = finder.findRequiredView(source, R.id.tv_fk, "field 'tv_fk'");
    target.tv_fk = finder.castView(view, R.id.tv_fk, "field 'tv_fk'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
    // ll_kd is declared as a plain View, so the found view is assigned directly without castView.
    // tv_callf and btn_layout are bound the same way.
    view = finder.findRequiredView(source, R.id.ll_kd, "field 'll_kd'");
    target.ll_kd = view;
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'");
    target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
    view = finder.findRequiredView(source, R.id.iv_itemImg, "field 'iv_itemImg'");
    target.iv_itemImg = finder.castView(view, R.id.iv_itemImg, "field 'iv_itemImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_callf, "field 'tv_callf'");
    target.tv_callf = view;
    view = finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'");
    target.errorTxt = finder.castView(view, R.id.errorTxt, "field 'errorTxt'");
    view = finder.findRequiredView(source, R.id.items_view, "field 'items_view'");
    target.items_view = finder.castView(view, R.id.items_view, "field 'items_view'");
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'btn_layout'");
    target.btn_layout = view;
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3'");
    target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
  }

  /**
   * Only drops the activity's references so it no longer holds the views after unbinding. It does
   * not touch the views themselves or any listeners set on them.
   */
  @Override public void unbind(T target) {
    target.top_img = null;
    target.tv_state = null;
    target.tv_time = null;
    target.tv_kaidi = null;
    target.tv_shou_name = null;
    target.tv_shou_phone = null;
    target.tv_shou_address = null;
    target.tv_all_price = null;
    target.tv_item_all_price = null;
    target.tv_kd_price = null;
    target.tv_yh_price = null;
    target.tv_fk = null;
    target.tv_order_num = null;
    target.tv_order_time = null;
    target.tv_send_time = null;
    target.ll_kd = null;
    target.tv_copy = null;
    target.iv_itemImg = null;
    target.tv_name = null;
    target.tv_callf = null;
    target.errorTxt = null;
    target.items_view = null;
    target.btn_layout = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
  }
}
