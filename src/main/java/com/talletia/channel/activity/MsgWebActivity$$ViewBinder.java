/*
 * Binds the five views of the message web screen. Each view is looked up by resource id and stored
 * in the matching field of the activity. A view missing from the layout stops binding with an
 * error that carries the quoted field text, and unbind clears the same five fields.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.solvirio.salesman.R;

public class MsgWebActivity$$ViewBinder<T extends MsgWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_update, "field 'pb_update'");
    target.pb_update = finder.castView(view, R.id.pb_update, "field 'pb_update'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    // main is declared as a plain View, so it is assigned directly with no cast.
    target.main = view;
    view = finder.findRequiredView(source, R.id.ptrsv_main, "field 'ptrsv_main'");
    target.ptrsv_main = finder.castView(view, R.id.ptrsv_main, "field 'ptrsv_main'");
    view = finder.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'");
    target.tv_bg = finder.castView(view, R.id.tv_bg, "field 'tv_bg'");
    view = finder.findRequiredView(source, R.id.fx_btn, "field 'fx_btn'");
    target.fx_btn = finder.castView(view, R.id.fx_btn, "field 'fx_btn'");
  }

  /**
   * After this runs, the activity's web callbacks find these fields null, which is why they check
   * before use.
   */
  @Override public void unbind(T target) {
    target.pb_update = null;
    target.main = null;
    target.ptrsv_main = null;
    target.tv_bg = null;
    target.fx_btn = null;
  }
}
