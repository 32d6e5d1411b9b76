/*
 * Looks up the required back-button layout in the given source and stores it in the activity's
 * rl_back_terminal field on bind, then sets that field back to null on unbind.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class TerminalMarketShareActivity$$ViewBinder<T extends TerminalMarketShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back_terminal, "field 'rl_back_terminal'");
    target.rl_back_terminal = finder.castView(view, R.id.rl_back_terminal, "field 'rl_back_terminal'");
  }

  @Override
  public void unbind(T target) {
    target.rl_back_terminal = null;
  }
}
