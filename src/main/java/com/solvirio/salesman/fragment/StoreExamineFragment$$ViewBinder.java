/*
 * Binds StoreExamineFragment's search box, list and empty view by id, and clears them on unbind.
 * Each field name differs from its id, so the description strings carry the field name used in
 * error messages.
 */
package com.solvirio.salesman.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class StoreExamineFragment$$ViewBinder<T extends StoreExamineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail rather than leave the field null.
    view = finder.findRequiredView(source, R.id.editText_Search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.editText_Search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.slv_untapped_list_lvf, "field 'mlv'");
    target.mlv = finder.castView(view, R.id.slv_untapped_list_lvf, "field 'mlv'");
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'li_empty'");
    target.li_empty = finder.castView(view, R.id.view_empty_ll, "field 'li_empty'");
  }

  @Override
  public void unbind(T target) {
    target.et_search = null;
    target.mlv = null;
    target.li_empty = null;
  }
}
