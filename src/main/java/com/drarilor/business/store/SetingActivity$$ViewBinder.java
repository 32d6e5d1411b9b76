/*
 * Binds the six views SetingActivity declares to their layout ids, and clears them on unbind. Each
 * lookup uses findRequiredView, so a layout missing one of these ids fails while binding. set_exit
 * keeps the plain View it is given, while the other five are cast to their field types before they
 * are assigned.
 */
package com.drarilor.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class SetingActivity$$ViewBinder<T extends com.drarilor.business.store.SetingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.ver_update, "field 'ver_update'");
    target.ver_update = finder.castView(view, R.id.ver_update, "field 'ver_update'");
    view = finder.findRequiredView(source, R.id.clear_cache, "field 'clear_cache'");
    target.clear_cache = finder.castView(view, R.id.clear_cache, "field 'clear_cache'");
    view = finder.findRequiredView(source, R.id.set_exit, "field 'set_exit'");
    target.set_exit = view;
    view = finder.findRequiredView(source, R.id.ver_update_pass, "field 'ver_update_pass'");
    target.ver_update_pass = finder.castView(view, R.id.ver_update_pass, "field 'ver_update_pass'");
    view = finder.findRequiredView(source, R.id.ev_disclaimer_setting, "field 'ev_disclaimer_setting'");
    target.ev_disclaimer_setting = finder.castView(view, R.id.ev_disclaimer_setting, "field 'ev_disclaimer_setting'");
  }

  /**
   * Sets every field bound above to null, so the activity keeps no references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.about = null;
    target.ver_update = null;
    target.clear_cache = null;
    target.set_exit = null;
    target.ver_update_pass = null;
    target.ev_disclaimer_setting = null;
  }
}
