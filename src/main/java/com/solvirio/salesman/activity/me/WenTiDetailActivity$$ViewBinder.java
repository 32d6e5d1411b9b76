/*
 * Binds the five views of the feedback detail layout to the matching fields of a
 * WenTiDetailActivity and clears them again in unbind. Each lookup fails with an exception naming
 * the field if its id is missing, and castView converts the view to the field's declared type.
 */
package com.solvirio.salesman.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class WenTiDetailActivity$$ViewBinder<T extends com.solvirio.salesman.activity.me.WenTiDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wtypeTv, "field 'wtypeTv'");
    target.wtypeTv = finder.castView(view, R.id.wtypeTv, "field 'wtypeTv'");
    view = finder.findRequiredView(source, R.id.zhuangtai, "field 'zhuangtai'");
    target.zhuangtai = finder.castView(view, R.id.zhuangtai, "field 'zhuangtai'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.dditText, "field 'dditText'");
    target.dditText = finder.castView(view, R.id.dditText, "field 'dditText'");
    view = finder.findRequiredView(source, R.id.rv_layout, "field 'rv_layout'");
    target.rv_layout = finder.castView(view, R.id.rv_layout, "field 'rv_layout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind assigned, so the activity stops referring to the
    // views.
    target.wtypeTv = null;
    target.zhuangtai = null;
    target.timeTv = null;
    target.dditText = null;
    target.rv_layout = null;
  }
}
