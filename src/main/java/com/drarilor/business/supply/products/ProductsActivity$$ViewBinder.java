/*
 * Binds the product form's views from the inflated layout into the target activity's fields, then
 * clears them again when unbinding. Each bound field is looked up as a required view by id. Most
 * are then cast to the field's declared widget type. The description field is looked up by an id
 * from a different resource class. The three plain View fields are assigned without a cast.
 */
package com.drarilor.business.supply.products;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class ProductsActivity$$ViewBinder<T extends ProductsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Butter Knife's findRequiredView fails with an error naming the field in its quoted label when
   * the id is absent. A layout missing any of these fourteen views stops binding at the first
   * missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i_img, "field 'i_img'");
    target.i_img = finder.castView(view, R.id.i_img, "field 'i_img'");
    view = finder.findRequiredView(source, R.id.i_name, "field 'i_name'");
    target.i_name = finder.castView(view, R.id.i_name, "field 'i_name'");
    view = finder.findRequiredView(source, R.id.i_unin, "field 'i_unin'");
    target.i_unin = finder.castView(view, R.id.i_unin, "field 'i_unin'");
    view = finder.findRequiredView(source, R.id.i_type, "field 'i_type'");
    target.i_type = finder.castView(view, R.id.i_type, "field 'i_type'");
    view = finder.findRequiredView(source, R.id.src_price, "field 'srcPrice'");
    target.srcPrice = finder.castView(view, R.id.src_price, "field 'srcPrice'");
    view = finder.findRequiredView(source, R.id.sale_price, "field 'salePrice'");
    target.salePrice = finder.castView(view, R.id.sale_price, "field 'salePrice'");
    view = finder.findRequiredView(source, R.id.pro_price, "field 'pro_price'");
    target.pro_price = finder.castView(view, R.id.pro_price, "field 'pro_price'");
    view = finder.findRequiredView(source, R.id.inventory, "field 'inventory'");
    target.inventory = finder.castView(view, R.id.inventory, "field 'inventory'");
    // The id comes from com.openxu.cview.R rather than the app's own R, so the layout must contain
    // a view carrying that library id.
    view = finder.findRequiredView(source, com.openxu.cview.R.id.info, "field 'sinfo'");
    target.sinfo = finder.castView(view, com.openxu.cview.R.id.info, "field 'sinfo'");
    view = finder.findRequiredView(source, R.id.code_ll, "field 'code_ll'");
    // code_ll, i_scrollview and save_btn are declared as plain View, so the found view is assigned
    // directly with no castView step.
    target.code_ll = view;
    view = finder.findRequiredView(source, R.id.i_code, "field 'code_txt'");
    target.code_txt = finder.castView(view, R.id.i_code, "field 'code_txt'");
    view = finder.findRequiredView(source, R.id.i_scrollview, "field 'i_scrollview'");
    target.i_scrollview = view;
    view = finder.findRequiredView(source, R.id.error_txt, "field 'error_txt'");
    target.error_txt = finder.castView(view, R.id.error_txt, "field 'error_txt'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'save_btn'");
    target.save_btn = view;
  }

  /**
   * Nulls every field bound above so the activity no longer holds views from a layout that has
   * been torn down.
   */
  @Override public void unbind(T target) {
    target.i_img = null;
    target.i_name = null;
    target.i_unin = null;
    target.i_type = null;
    target.srcPrice = null;
    target.salePrice = null;
    target.pro_price = null;
    target.inventory = null;
    target.sinfo = null;
    target.code_ll = null;
    target.code_txt = null;
    target.i_scrollview = null;
    target.error_txt = null;
    target.save_btn = null;
  }
}
