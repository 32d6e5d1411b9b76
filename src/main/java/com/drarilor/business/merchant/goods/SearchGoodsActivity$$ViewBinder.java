/*
 * Wires SearchGoodsActivity's views. bind looks up four required views into their fields and
 * attaches debounced click listeners. With them, the clear icon calls searchGoodsDeleteClick and
 * the cancel view calls backClick. The cancel view is found only for its listener and keeps no
 * field. unbind clears the four fields bind assigned.
 */
package com.drarilor.business.merchant.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SearchGoodsActivity$$ViewBinder<T extends SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.search_goods_et, "field 'search_goods_et'");
    target.search_goods_et = finder.castView(view, R.id.search_goods_et, "field 'search_goods_et'");
    view = finder.findRequiredView(source, R.id.search_goods_delete, "field 'search_goods_delete' and method 'searchGoodsDeleteClick'");
    target.search_goods_delete = finder.castView(view, R.id.search_goods_delete, "field 'search_goods_delete'");
    // Debouncing drops rapid repeat taps, so a double tap clears the box once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.searchGoodsDeleteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructions'");
    target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
    // No field is assigned for this id; only its click listener is kept.
    view = finder.findRequiredView(source, R.id.cancle, "method 'backClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.search_goods_et = null;
    target.search_goods_delete = null;
    target.lv_main = null;
    target.instructions = null;
  }
}
