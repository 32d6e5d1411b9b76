/*
 * Binds the search screen's hot-list label and search EditText into CustomerServiceSearchActivity.
 * unbind nulls both fields again.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class CustomerServiceSearchActivity$$ViewBinder<T extends CustomerServiceSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a layout without either id makes ButterKnife throw and name the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_customer_search_hot, "field 'tv_item_customer_search_hot'");
    target.tv_item_customer_search_hot = finder.castView(view, R.id.tv_item_customer_search_hot, "field 'tv_item_customer_search_hot'");
    view = finder.findRequiredView(source, R.id.et_item_customer_search, "field 'et_item_customer_search'");
    target.et_item_customer_search = finder.castView(view, R.id.et_item_customer_search, "field 'et_item_customer_search'");
  }

  @Override public void unbind(T target) {
    target.tv_item_customer_search_hot = null;
    target.et_item_customer_search = null;
  }
}
