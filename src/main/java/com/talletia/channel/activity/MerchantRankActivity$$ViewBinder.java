/*
 * Binds the merchant-rank screen's views onto fields of a MerchantRankActivity. bind looks up each
 * view by resource id in the given source and assigns it to the matching field, and unbind clears
 * those same fields. The activity's annotated fields and these assignments must stay in step,
 * since the activity reads the fields directly once bind has run.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class MerchantRankActivity$$ViewBinder<T extends com.talletia.channel.activity.MerchantRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.view_empty_ll, "field 'view_empty_ll'");
    target.view_empty_ll = finder.castView(view, R.id.view_empty_ll, "field 'view_empty_ll'");
    view = finder.findRequiredView(source, R.id.direct_merchant_ll, "field 'direct_merchant_ll'");
    target.direct_merchant_ll = finder.castView(view, R.id.direct_merchant_ll, "field 'direct_merchant_ll'");
    view = finder.findRequiredView(source, R.id.indirect_maerchant_ll, "field 'indirect_maerchant_ll'");
    target.indirect_maerchant_ll = finder.castView(view, R.id.indirect_maerchant_ll, "field 'indirect_maerchant_ll'");
    // These two fields are plain View, so the found view is assigned without a castView call.
    view = finder.findRequiredView(source, R.id.direct_maerchant_v, "field 'direct_maerchant_v'");
    target.direct_maerchant_v = view;
    view = finder.findRequiredView(source, R.id.indirect_maerchant_v, "field 'indirect_maerchant_v'");
    target.indirect_maerchant_v = view;
    view = finder.findRequiredView(source, R.id.tv_indirect_maerchant, "field 'tv_indirect_maerchant'");
    target.tv_indirect_maerchant = finder.castView(view, R.id.tv_indirect_maerchant, "field 'tv_indirect_maerchant'");
    view = finder.findRequiredView(source, R.id.tv_direct_maerchant, "field 'tv_direct_maerchant'");
    target.tv_direct_maerchant = finder.castView(view, R.id.tv_direct_maerchant, "field 'tv_direct_maerchant'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field that bind set lets the views be released; any field added to bind needs
    // a matching line here.
    target.view_empty_ll = null;
    target.direct_merchant_ll = null;
    target.indirect_maerchant_ll = null;
    target.direct_maerchant_v = null;
    target.indirect_maerchant_v = null;
    target.tv_indirect_maerchant = null;
    target.tv_direct_maerchant = null;
  }
}
