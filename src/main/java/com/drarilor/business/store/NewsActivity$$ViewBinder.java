/*
 * Binds NewsActivity's pull-to-refresh list to its lv_news field when the layout is inflated, and
 * sets that field back to null on unbind.
 */
package com.drarilor.business.store;

import android.view.View;

import butterknife.ButterKnife;

import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyPullToRefreshView;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lv_news'");
    target.lv_news = finder.castView(view, R.id.lv_news, "field 'lv_news'");
  }

  @Override public void unbind(T target) {
    target.lv_news = null;
  }
}
