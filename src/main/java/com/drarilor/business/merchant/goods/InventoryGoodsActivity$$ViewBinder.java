/*
 * Wires InventoryGoodsActivity's views. bind looks up each required view by resource id and casts
 * it into the matching target field. It also attaches debounced click listeners, so taps on the
 * title image and the save button reach backClick and saveClick. unbind clears the same eight
 * fields, dropping the activity's references to its views. The save button keeps no field, so it
 * has nothing to clear.
 */
package com.drarilor.business.merchant.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class InventoryGoodsActivity$$ViewBinder<T extends InventoryGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id listed
    // here must exist in the activity's content layout.
    view = finder.findRequiredView(source, R.id.title_left_img, "field 'title_left_img' and method 'backClick'");
    target.title_left_img = (android.view.View) view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on the title image
    // calls backClick once and opens one confirmation dialog.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.img_goods, "field 'img_goods'");
    target.img_goods = finder.castView(view, R.id.img_goods, "field 'img_goods'");
    view = finder.findRequiredView(source, R.id.tv_now_stock, "field 'tv_now_stock'");
    target.tv_now_stock = finder.castView(view, R.id.tv_now_stock, "field 'tv_now_stock'");
    view = finder.findRequiredView(source, R.id.et_now_stock, "field 'et_now_stock'");
    target.et_now_stock = finder.castView(view, R.id.et_now_stock, "field 'et_now_stock'");
    view = finder.findRequiredView(source, R.id.tv_diff_stock, "field 'tv_diff_stock'");
    target.tv_diff_stock = finder.castView(view, R.id.tv_diff_stock, "field 'tv_diff_stock'");
    view = finder.findRequiredView(source, R.id.tv_encodeId, "field 'tv_encodeId'");
    target.tv_encodeId = finder.castView(view, R.id.tv_encodeId, "field 'tv_encodeId'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    // Only a listener is attached for this id; saveClick is reached through this binding and no
    // field is assigned.
    view = finder.findRequiredView(source, R.id.btn_svae, "method 'saveClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.saveClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned; the button listeners stay on their views.
    target.title_left_img = null;
    target.img_goods = null;
    target.tv_now_stock = null;
    target.et_now_stock = null;
    target.tv_diff_stock = null;
    target.tv_encodeId = null;
    target.tv_name = null;
    target.tv_price = null;
  }
}
