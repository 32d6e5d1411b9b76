/*
 * Binds the detail screen's view fields to their views in the layout and clears them again, under
 * ButterKnife's ViewBinder contract.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class GoodsTemplateDetaiActivity$$ViewBinder<T extends GoodsTemplateDetaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source with findRequiredView, which fails with the quoted field
   * description if the view is absent. It then casts the view to the field's declared type, so a
   * layout view of another type fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_imgs, "field 'item_imgs'");
    target.item_imgs = finder.castView(view, R.id.item_imgs, "field 'item_imgs'");
    view = finder.findRequiredView(source, R.id.tv_itemName, "field 'item_name'");
    target.item_name = finder.castView(view, R.id.tv_itemName, "field 'item_name'");
    view = finder.findRequiredView(source, R.id.tv_item_price, "field 'item_price'");
    target.item_price = finder.castView(view, R.id.tv_item_price, "field 'item_price'");
    view = finder.findRequiredView(source, R.id.tv_item_sale_info, "field 'item_sale_info'");
    target.item_sale_info = finder.castView(view, R.id.tv_item_sale_info, "field 'item_sale_info'");
    view = finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'");
    target.errorTxt = finder.castView(view, R.id.errorTxt, "field 'errorTxt'");
    view = finder.findRequiredView(source, R.id.one_img, "field 'one_img'");
    target.one_img = finder.castView(view, R.id.one_img, "field 'one_img'");
    view = finder.findRequiredView(source, R.id.detail_imgs, "field 'detail_imgs'");
    target.detail_imgs = finder.castView(view, R.id.detail_imgs, "field 'detail_imgs'");
    view = finder.findRequiredView(source, R.id.img_goods_details_back, "field 'img_goods_details_back'");
    target.img_goods_details_back = finder.castView(view, R.id.img_goods_details_back, "field 'img_goods_details_back'");
    // The scroll view's id comes from the com.openxu.cview R class, not the app's own R, so the
    // layout must use that library's id.
    view = finder.findRequiredView(source, com.openxu.cview.R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, com.openxu.cview.R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulls every field that bind sets, so the activity no longer holds the views; bind must run
   * again before the fields are used.
   */
  @Override public void unbind(T target) {
    target.item_imgs = null;
    target.item_name = null;
    target.item_price = null;
    target.item_sale_info = null;
    target.errorTxt = null;
    target.one_img = null;
    target.detail_imgs = null;
    target.img_goods_details_back = null;
    target.scrollView = null;
  }
}
