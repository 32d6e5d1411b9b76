/*
 * Binder that fills MessageFragment's swipe_layout and rv_layout from views found by id in source,
 * and sets both back to null on unbind. bind has to run before the fragment uses either field.
 */
package com.talletia.channel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;

public class MessageFragment$$ViewBinder<T extends com.talletia.channel.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.rv_layout, "field 'rv_layout'");
    target.rv_layout = finder.castView(view, R.id.rv_layout, "field 'rv_layout'");
  }

  @Override
  public void unbind(T target) {
    target.swipe_layout = null;
    target.rv_layout = null;
  }
}
