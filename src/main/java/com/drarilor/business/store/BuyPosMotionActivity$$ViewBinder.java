/*
 * Binds BuyPosMotionActivity's four annotated view fields. For each field, bind calls
 * findRequiredView to locate the view by resource id in source, then castView to convert it to the
 * field's type before assigning it to target. unbind sets the same four fields back to null.
 */
package com.drarilor.business.store;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class BuyPosMotionActivity$$ViewBinder<T extends BuyPosMotionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Each lookup is made through findRequiredView, so a
    // layout missing any of these ids makes binding fail instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.pos_all_buy_bg_iv, "field 'pos_all_buy_bg_iv'");
    target.pos_all_buy_bg_iv = finder.castView(view, R.id.pos_all_buy_bg_iv, "field 'pos_all_buy_bg_iv'");
    view = finder.findRequiredView(source, R.id.pos_all_buy_bu_iv, "field 'pos_all_buy_bu_iv'");
    target.pos_all_buy_bu_iv = finder.castView(view, R.id.pos_all_buy_bu_iv, "field 'pos_all_buy_bu_iv'");
    view = finder.findRequiredView(source, R.id.divice_buy_bu_iv, "field 'divice_buy_bu_iv'");
    target.divice_buy_bu_iv = finder.castView(view, R.id.divice_buy_bu_iv, "field 'divice_buy_bu_iv'");
    view = finder.findRequiredView(source, R.id.buy_pos_gv, "field 'buy_pos_gv'");
    target.buy_pos_gv = finder.castView(view, R.id.buy_pos_gv, "field 'buy_pos_gv'");
  }

  /**
   * Drops the target's view references so it no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.pos_all_buy_bg_iv = null;
    target.pos_all_buy_bu_iv = null;
    target.divice_buy_bu_iv = null;
    target.buy_pos_gv = null;
  }
}
