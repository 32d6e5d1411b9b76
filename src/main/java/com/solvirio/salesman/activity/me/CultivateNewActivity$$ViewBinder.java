/*
 * Binds CultivateNewActivity's RecyclerView from rv_layout and its back row from rl_back_client1
 * into the recy_layout and back fields. unbind nulls both fields.
 */
package com.solvirio.salesman.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class CultivateNewActivity$$ViewBinder<T extends CultivateNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_layout, "field 'recy_layout'");
    target.recy_layout = finder.castView(view, R.id.rv_layout, "field 'recy_layout'");
    // The back field's id differs from its name, and the activity's onClick matches on this same
    // rl_back_client1 id to finish.
    view = finder.findRequiredView(source, R.id.rl_back_client1, "field 'back'");
    target.back = finder.castView(view, R.id.rl_back_client1, "field 'back'");
  }

  @Override
  public void unbind(T target) {
    target.recy_layout = null;
    target.back = null;
  }
}
