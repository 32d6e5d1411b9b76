/*
 * Binds DisclaimerActivity's iv_back_disclaimer to its ImageView on bind and clears the reference
 * on unbind.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class DisclaimerActivity$$ViewBinder<T extends com.talletia.channel.activity.DisclaimerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing or the view is
    // not an ImageView.
    view = finder.findRequiredView(source, R.id.iv_back_disclaimer, "field 'iv_back_disclaimer'");
    target.iv_back_disclaimer = finder.castView(view, R.id.iv_back_disclaimer, "field 'iv_back_disclaimer'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back_disclaimer = null;
  }
}
