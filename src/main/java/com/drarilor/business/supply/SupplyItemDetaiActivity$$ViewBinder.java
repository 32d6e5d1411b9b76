/*
 * Connects each view field of SupplyItemDetaiActivity to the view with the matching layout id, and
 * clears those references again. bind looks up each id through the ButterKnife finder. Where a
 * field is narrower than View, it casts the view to that type, then stores it on the target.
 * unbind sets the same nineteen fields back to null.
 */
package com.drarilor.business.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SupplyItemDetaiActivity$$ViewBinder<T extends com.drarilor.business.supply.SupplyItemDetaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView is expected to fail rather than return null when an id is missing from
   * source, and the quoted description names the field in that error. castView turns the found
   * View into the field's declared type, such as TextView, LinearLayout or ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_imgs, "field 'item_imgs'");
    target.item_imgs = finder.castView(view, R.id.item_imgs, "field 'item_imgs'");
    view = finder.findRequiredView(source, R.id.tv_itemName, "field 'item_name'");
    target.item_name = finder.castView(view, R.id.tv_itemName, "field 'item_name'");
    view = finder.findRequiredView(source, R.id.tv_item_price, "field 'item_price'");
    target.item_price = finder.castView(view, R.id.tv_item_price, "field 'item_price'");
    view = finder.findRequiredView(source, R.id.tv_item_src_price, "field 'item_src_price'");
    target.item_src_price = finder.castView(view, R.id.tv_item_src_price, "field 'item_src_price'");
    view = finder.findRequiredView(source, R.id.tv_item_proposal_price, "field 'tv_item_proposal_price'");
    target.tv_item_proposal_price = finder.castView(view, R.id.tv_item_proposal_price, "field 'tv_item_proposal_price'");
    view = finder.findRequiredView(source, R.id.tv_sale_count, "field 'item_sale'");
    target.item_sale = finder.castView(view, R.id.tv_sale_count, "field 'item_sale'");
    view = finder.findRequiredView(source, R.id.tv_item_sale_info, "field 'item_sale_info'");
    target.item_sale_info = finder.castView(view, R.id.tv_item_sale_info, "field 'item_sale_info'");
    // ll_add, ll_sub, shopcart_myorders and shopcart_okBtn are declared as plain View, so the
    // found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = view;
    // The layout id tv_name fills the field tv_num, and the description string uses the field name
    // rather than the id.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_name, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.ll_sub, "field 'll_sub'");
    target.ll_sub = view;
    view = finder.findRequiredView(source, R.id.shopcart_allcount, "field 'shopCartCountTxt'");
    target.shopCartCountTxt = finder.castView(view, R.id.shopcart_allcount, "field 'shopCartCountTxt'");
    view = finder.findRequiredView(source, R.id.shopcart_allprice, "field 'shopCartPriceTxt'");
    target.shopCartPriceTxt = finder.castView(view, R.id.shopcart_allprice, "field 'shopCartPriceTxt'");
    view = finder.findRequiredView(source, R.id.errorTxt, "field 'errorTxt'");
    target.errorTxt = finder.castView(view, R.id.errorTxt, "field 'errorTxt'");
    view = finder.findRequiredView(source, R.id.shopcart_myorders, "field 'shopcart_myorders'");
    target.shopcart_myorders = view;
    view = finder.findRequiredView(source, R.id.shopcart_okBtn, "field 'shopcart_okBtn'");
    target.shopcart_okBtn = view;
    view = finder.findRequiredView(source, R.id.shopcart_okBtn_txt, "field 'shopcart_okBtn_txt'");
    target.shopcart_okBtn_txt = finder.castView(view, R.id.shopcart_okBtn_txt, "field 'shopcart_okBtn_txt'");
    view = finder.findRequiredView(source, R.id.one_img, "field 'one_img'");
    target.one_img = finder.castView(view, R.id.one_img, "field 'one_img'");
    view = finder.findRequiredView(source, R.id.detail_imgs, "field 'detail_imgs'");
    target.detail_imgs = finder.castView(view, R.id.detail_imgs, "field 'detail_imgs'");
    // This id comes from the R class of the com.openxu.cview package, not this app's R, so the
    // layout must contain a view with that resource id.
    view = finder.findRequiredView(source, com.openxu.cview.R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, com.openxu.cview.R.id.scrollView, "field 'scrollView'");
  }

  /**
   * After this runs, the target holds no view references, and any code that reads these fields
   * gets null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.item_imgs = null;
    target.item_name = null;
    target.item_price = null;
    target.item_src_price = null;
    target.tv_item_proposal_price = null;
    target.item_sale = null;
    target.item_sale_info = null;
    target.ll_add = null;
    target.tv_num = null;
    target.ll_sub = null;
    target.shopCartCountTxt = null;
    target.shopCartPriceTxt = null;
    target.errorTxt = null;
    target.shopcart_myorders = null;
    target.shopcart_okBtn = null;
    target.shopcart_okBtn_txt = null;
    target.one_img = null;
    target.detail_imgs = null;
    target.scrollView = null;
  }
}
