/*
 * Binds CustomerServiceTypeActivity's view_empty_ll field to its view on bind and clears the field
 * on unbind.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class CustomerServiceTypeActivity$$ViewBinder<T extends com.talletia.channel.activity.CustomerServiceTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing or the view is not a LinearLayout, the lookup or cast fails with an
    // error that names the quoted field.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'view_empty_ll'");
    target.view_empty_ll = finder.castView(view, R.id.view_empty_ll, "field 'view_empty_ll'");
  }

  @Override
  public void unbind(T target) {
    target.view_empty_ll = null;
  }
}
