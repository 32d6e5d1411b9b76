/*
 * Binds the activity's three views by resource id: bind looks up the merchant-name arrow image,
 * the name text and the tappable name row, casts the first two, and stores all three in the
 * target's fields. ButterKnife's required lookup fails if a view is missing.
 */
package com.solvirio.salesman.getmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class InMoneyPayTypeActivity$$ViewBinder<T extends InMoneyPayTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_22, "field 'iv_22'");
    target.iv_22 = finder.castView(view, R.id.iv_22, "field 'iv_22'");

    view = finder.findRequiredView(source, R.id.tv_merchant_name, "field 'tv_merchant_name'");
    target.tv_merchant_name = finder.castView(view, R.id.tv_merchant_name, "field 'tv_merchant_name'");
    view = finder.findRequiredView(source, R.id.mn_ll, "field 'mn_ll'");
    target.mn_ll = view;

  }

  /**
   * Clears the same three fields set in bind so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.iv_22 = null;
    target.tv_merchant_name=null;
    target.mn_ll=null;
  }
}
