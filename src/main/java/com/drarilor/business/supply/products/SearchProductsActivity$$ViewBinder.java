/*
 * Binds the seven view fields of SearchProductsActivity to their layout ids and clears them again.
 * bind looks up each id in the source, casts the view to the field's declared type and assigns it.
 * unbind nulls the same fields, so they are only usable between a bind call and the unbind call
 * that follows it.
 */
package com.drarilor.business.supply.products;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SearchProductsActivity$$ViewBinder<T extends SearchProductsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, and the quoted field description is the text the finder reports if
   * the id is absent from the layout. castView then converts the found view to the field's type,
   * such as ImageView, EditText or ListView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.et_l, "field 'et_l'");
    target.et_l = finder.castView(view, R.id.et_l, "field 'et_l'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.et_x, "field 'et_x'");
    target.et_x = finder.castView(view, R.id.et_x, "field 'et_x'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'content_ll'");
    target.content_ll = finder.castView(view, R.id.content_ll, "field 'content_ll'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, so the activity no longer
   * holds the views.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.et_l = null;
    target.et_search = null;
    target.et_x = null;
    target.tv_search = null;
    target.listview = null;
    target.content_ll = null;
  }
}
